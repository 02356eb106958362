/** Stand-in for the GTS SDK GtsStat class. */
package com.gts.sdk.stat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds stat events. Committed events are kept in memory, each with the uid set through
 * {@link #setUid(String)} at the time of commit.
 */
public class GtsStat {
    private static String uid = "";
    private static final List<GtsStatEvent> committed = new ArrayList<>();

    public static void setUid(String newUid) {
        uid = newUid == null ? "" : newUid;
    }

    public static String getUid() {
        return uid;
    }

    public static GtsStatEvent startEvent() {
        return new GtsStatEvent("start", null, null);
    }

    public static GtsStatEvent loginEvent(String method, boolean success) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("method", method);
        attrs.put("success", success);
        return new GtsStatEvent("login", attrs, null);
    }

    public static GtsStatEvent createRoleEvent(String roleName) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("role_name", roleName);
        return new GtsStatEvent("create_role", attrs, null);
    }

    public static GtsStatEvent updateLevelEvent(int level) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("level", level);
        return new GtsStatEvent("update_level", attrs, null);
    }

    public static GtsStatEvent rechargeEvent(float amount, String goodsName) {
        Map<String, Object> attrs = new LinkedHashMap<>();
        attrs.put("amount", amount);
        attrs.put("goods_name", goodsName);
        return new GtsStatEvent("recharge", attrs, null);
    }

    public static GtsStatEvent event(String name, Map<String, Object> attributes) {
        return new GtsStatEvent(name, attributes, null);
    }

    static void record(GtsStatEvent event) {
        committed.add(event);
    }

    /** Every committed event, oldest first. */
    public static List<GtsStatEvent> getCommittedEvents() {
        return new ArrayList<>(committed);
    }

    public static void reset() {
        uid = "";
        committed.clear();
    }
}

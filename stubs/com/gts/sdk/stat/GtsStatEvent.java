/** Stand-in for the event object the GTS SDK GtsStat builders return. */
package com.gts.sdk.stat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event built by {@link GtsStat}. Before commit it holds a name and attributes; commit()
 * records a copy stamped with the uid current at that moment (see {@link GtsStat#getCommittedEvents()}).
 */
public class GtsStatEvent {
    private final String name;
    private final Map<String, Object> attributes;
    private final String uid;

    GtsStatEvent(String name, Map<String, Object> attributes, String uid) {
        this.name = name;
        this.attributes = attributes == null
                ? new LinkedHashMap<String, Object>() : new LinkedHashMap<String, Object>(attributes);
        this.uid = uid;
    }

    public void commit() {
        GtsStat.record(new GtsStatEvent(name, attributes, GtsStat.getUid()));
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getAttributes() {
        return Collections.unmodifiableMap(attributes);
    }

    /** The uid at commit time; null on an event that has not been committed. */
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "GtsStatEvent{name=" + name + ", attributes=" + attributes + ", uid=" + uid + "}";
    }
}

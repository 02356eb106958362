/*
 * Tests the special adapter's invoke functions: DLC query and purchase, the DLC test event, update
 * checks, review, achievements and opening links. Each call goes through FNTestBase.invoke, which
 * records "func:status:msg" and keeps the returned data in answers; in these tests status 0 marks
 * success and 1 marks failure. Tests compare those records with GameServer orders, committed
 * GtsStat events and the state of the static TapTap classes. DLC events are captured by an
 * FNEventManager observer that setUpGame clears between tests.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gts.sdk.stat.GtsStat;
import com.gts.sdk.stat.GtsStatEvent;
import com.lanvelor.fnsdk.FNTestBase;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementType;
import com.taptap.sdk.license.TapTapLicense;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.update.TapTapUpdate;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The special adapter's jobs, played through FNSDK.invoke. */
public class FNSpecialAdapterTapTapTest extends FNTestBase {
    /**
     * Params of each DLC event that reaches the observer, in arrival order.
     */
    private final List<SsjjFNParams> events = Collections.synchronizedList(new ArrayList<SsjjFNParams>());

    private void observeDlcEvents() {
        // Only the start and success events are observed, so a failed purchase leaves the start
        // event alone in events.
        FNEventManager.getInstance().addObserver(new String[]{"onDlcPurchaseStart", "onDlcPurchaseSuccess"},
                (code, msg, params) -> events.add(params));
    }

    private GtsStatEvent statEvent(String name) {
        for (GtsStatEvent event : GtsStat.getCommittedEvents()) {
            if (event.getName().equals(name)) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void queryDlcReportsEachSku() {
        TapTapLicense.payDLC("a");
        initGame();
        // With no price the purchase goes straight to TapTapLicense, so the closing asserts find
        // no server order and no recharge event.
        invoke("taptap_purchaseDLC", param("skuId", "a")); // no price: direct purchase
        invoke("taptap_queryDLC", param("skuIds", "a|b"));
        assertEquals("[init, taptap_purchaseDLC:0:DLC购买成功, taptap_queryDLC:0:DLC查询成功]", calls.toString());
        // answers.get(1) is the query's data: each sku id maps to "1" when owned and "0"
        // otherwise; a is owned after payDLC("a").
        assertEquals("1", answers.get(1).get("a"));
        assertEquals("0", answers.get(1).get("b"));
        assertTrue(server.orders.isEmpty());
        assertNull(statEvent("recharge"));
    }

    @Test
    public void queryDlcErrors() {
        initGame();
        // An empty skuIds fails with its own message. Error codes 1, 2 and 7 then each fail the
        // query, and code 1 adds a note about the missing client.
        invoke("taptap_queryDLC", param("skuIds", ""));
        for (int code : new int[]{1, 2, 7}) {
            TapTapLicense.setQueryErrorCode(code);
            invoke("taptap_queryDLC", param("skuIds", "a"));
        }
        assertEquals("[init, taptap_queryDLC:1:DLC查询失败，skuIds is empty, "
                + "taptap_queryDLC:1:DLC查询失败，code=1，未安装 TapTap 客户端, taptap_queryDLC:1:DLC查询失败，code=2, "
                + "taptap_queryDLC:1:DLC查询失败，code=7]", calls.toString());
    }

    @Test
    public void pricedDlcPurchaseOrdersAndReportsSuccess() throws Exception {
        TapTapLicense.payDLC("a");
        loginAs("open1");
        // logEnterGame sets the role and server that the DLC order carries (roleId r1, serverId
        // s9), along with the logged-in uid.
        FNSDK.logEnterGame("r1", "勇者", "5", "s9", "九服");
        observeDlcEvents();
        invoke("taptap_purchaseDLC", param("skuId", "a", "price", "30"));
        awaitCall("taptap_purchaseDLC");
        // The index is 2 because calls holds "init" and then "login:open1" first.
        assertEquals("taptap_purchaseDLC:0:DLC购买成功", calls.get(2));
        assertEquals("a", server.orders.get(0).get("productId"));
        assertEquals("r1", server.orders.get(0).get("roleId"));
        assertEquals("s9", server.orders.get(0).get("serverId"));
        assertEquals("open1", server.orders.get(0).get("uid"));

        assertEquals("onDlcPurchaseStart", events.get(0).get("eventName"));
        assertEquals("onDlcPurchaseSuccess", events.get(1).get("eventName"));
        JSONObject data = new JSONObject(events.get(1).get("eventData"));
        assertEquals("30", data.getString("price"));
        // The start and success events carry identical eventData, which holds price 30 and order
        // id 100001.
        assertEquals("100001", data.getString("orderId"));
        assertEquals(events.get(0).get("eventData"), events.get(1).get("eventData"));
        // the tool turns the success event into its recharge event and Ad_pay
        assertEquals(30f, ((Number) statEvent("recharge").getAttributes().get("amount")).floatValue(), 0f);
        assertEquals("30", statEvent("Ad_pay").getAttributes().get("pay_money"));
    }

    @Test
    public void dlcPurchaseFailures() throws Exception {
        loginAs("open1");
        observeDlcEvents();
        // An empty skuId fails at once, so its record lands at index 2, after init and login.
        invoke("taptap_purchaseDLC", param("skuId", ""));
        assertEquals("taptap_purchaseDLC:1:DLC购买失败，skuId is empty", calls.get(2));

        invoke("taptap_purchaseDLC", param("skuId", "a", "price", "30")); // the player does not pay
        // The test waits for the fourth record because this answer comes later. The status=0 in
        // the message and the single start event show the payment step did not succeed.
        await(() -> calls.size() == 4);
        assertEquals("taptap_purchaseDLC:1:DLC购买失败，status=0", calls.get(3));
        assertEquals(1, events.size()); // the start event only
        assertNull(statEvent("recharge"));

        // With the order URL pointed at a missing path, the priced purchase fails at the server
        // order and gives the 蜂鸟下单失败 message.
        FNConfig.fn_serverUrl = server.url() + "/missing";
        invoke("taptap_purchaseDLC", param("skuId", "a", "price", "30"));
        await(() -> calls.size() == 5);
        assertTrue(calls.get(4).startsWith("taptap_purchaseDLC:1:DLC蜂鸟下单失败！"));
    }

    @Test
    public void testDlcPurchaseEventReachesTheTool() {
        initGame();
        // The test event reports a fixed DLC purchase of 1 to the tool, producing a recharge
        // amount of 1.0f and an Ad_pay money of "1".
        invoke("taptap_testDlcPurchaseEvent", new FNParam());
        assertEquals("taptap_testDlcPurchaseEvent:0:测试DLC购买事件上报成功", calls.get(1));
        assertEquals(Map.of("amount", 1.0f, "goods_name", "DLC"), statEvent("recharge").getAttributes());
        assertEquals(Map.of("pay_money", "1", "pay_goods", "DLC", "ad_channel", FNConfig.fn_platformTag),
                statEvent("Ad_pay").getAttributes());
    }

    @Test
    public void updateGameAndForceUpdateCheck() {
        initGame();
        invoke("taptap_updateGame", new FNParam());
        assertEquals("taptap_updateGame:0:调用TapTap检查更新成功", calls.get(1));
        click(latestDialog(), NEGATIVE); // the player cancels: only logged
        // Cancelling adds no record, so calls still holds only init and the invoke answer.
        assertEquals(2, calls.size());

        // Once a force update is published, taptap_checkForceUpdate answers with success and
        // leaves an update dialog showing.
        TapTapUpdate.publishForceUpdate("2.0");
        invoke("taptap_checkForceUpdate", new FNParam());
        assertEquals("taptap_checkForceUpdate:0:调用TapTap检查更新成功", calls.get(2));
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void openReview() {
        initGame();
        invoke("taptap_openReview", new FNParam());
        assertEquals("taptap_openReview:0:调用TapTap跳转评论区成功", calls.get(1));
        // Each call to taptap_openReview adds one to the review open count.
        assertEquals(1, TapTapReview.getOpenCount());
    }

    @Test
    public void achievementsAnswerThroughTheRegisteredCallback() {
        // Defines a one-step NORMAL achievement and a 100-step PLATINUM one. The answers then hold
        // the unlock data (name, type) and the increment data (id, type, current steps 3 after a
        // step of 3).
        TapTapAchievement.defineAchievement("first", "初出茅庐", TapTapAchievementType.NORMAL, 1);
        TapTapAchievement.defineAchievement("wins", "百战", TapTapAchievementType.PLATINUM, 100);
        initGame();
        invoke("taptap_unlockAchievement", param("achievementId", "first"));
        invoke("taptap_incrementAchievement", param("achievementId", "wins", "steps", "3"));
        invoke("taptap_setAchievementToastEnabled", param("enabled", "false"));
        invoke("taptap_showAchievements", new FNParam());
        assertEquals("[init, taptap_unlockAchievement:0:成就状态更新成功, taptap_incrementAchievement:0:成就状态更新成功, "
                + "taptap_setAchievementToastEnabled:0:设置成就Toast显示成功, taptap_showAchievements:0:显示成就列表成功]",
                calls.toString());
        assertEquals("初出茅庐", answers.get(0).get("achievementName"));
        assertEquals("NORMAL", answers.get(0).get("achievementType"));
        assertEquals("wins", answers.get(1).get("achievementId"));
        assertEquals("PLATINUM", answers.get(1).get("achievementType"));
        assertEquals("3", answers.get(1).get("currentSteps"));
        assertFalse(TapTapAchievement.isToastEnabled());
        // taptap_showAchievements leaves the achievement list dialog showing.
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void achievementErrors() {
        initGame();
        // An empty id fails with its own message. Unknown ids and a non-numeric step count fail
        // with messages that start as asserted, and an empty enabled value leaves toasts switched
        // on.
        invoke("taptap_unlockAchievement", param("achievementId", ""));
        invoke("taptap_unlockAchievement", param("achievementId", "nope"));
        invoke("taptap_incrementAchievement", param("achievementId", "nope", "steps", "x"));
        invoke("taptap_setAchievementToastEnabled", param("enabled", ""));
        assertEquals("taptap_unlockAchievement:1:解锁成就失败，achievementId is empty", calls.get(1));
        assertTrue(calls.get(2).startsWith("taptap_unlockAchievement:1:成就状态更新失败，achievementId=nope"));
        assertTrue(calls.get(3).startsWith("taptap_incrementAchievement:1:增加成就进度失败，msg = "));
        assertEquals("taptap_setAchievementToastEnabled:1:设置成就Toast显示失败，enabled is empty", calls.get(4));
        assertTrue(TapTapAchievement.isToastEnabled());
    }

    @Test
    public void openRepUrl() {
        initGame();
        // Only the valid URL reaches TapTapRep's opened list. A malformed URL fails with code=1,
        // and an empty one fails with the url 为空 message.
        invoke("taptap_openRepUrl", param("url", "https://www.taptap.cn/app/1"));
        invoke("taptap_openRepUrl", param("url", "not a url"));
        invoke("taptap_openRepUrl", param("url", ""));
        assertEquals("taptap_openRepUrl:0:打开链接成功", calls.get(1));
        assertTrue(calls.get(2).startsWith("taptap_openRepUrl:1:打开链接失败，code=1"));
        assertEquals("taptap_openRepUrl:1:打开链接失败，url 为空", calls.get(3));
        assertEquals("[https://www.taptap.cn/app/1]", TapTapRep.getOpenedUrls().toString());
    }
}

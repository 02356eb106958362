/*
 * Tests the platform adapter end to end through FNSDK: init with its network, licence and update
 * dialogs, login and logout, paid purchases, compliance limits, role logs, exit and invoke. Each
 * test arranges the TapTap, compliance and IAP classes through their static setters, calls FNSDK
 * and drains the looper. It then checks the recorded calls against the orders, notifies and logs
 * the GameServer received and the events GtsStat committed.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvelor.fnsdk.FNTestBase;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.gts.sdk.stat.GtsStat;
import com.gts.sdk.stat.GtsStatEvent;
import com.taptap.payment.iap.api.TapTapIAP;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.update.TapTapUpdate;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The platform adapter's jobs, played through FNSDK. */
public class FNAdapterTapTapTest extends FNTestBase {

    private String lastLogEvent() {
        return server.logs.get(server.logs.size() - 1).get("event");
    }

    private boolean logged(String event) {
        // server.logs is locked during the scan because await calls this check repeatedly while
        // log entries may still be arriving.
        synchronized (server.logs) {
            for (Map<String, String> log : server.logs) {
                if (event.equals(log.get("event"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void initSucceedsAndLogsAppOpen() throws Exception {
        initGame();
        // "init" is the first recorded call. The app_open log is awaited because it reaches the
        // server later than the callback does.
        assertEquals("init", calls.get(0));
        await(() -> logged("app_open"));
        assertEquals(FNConfigTapTap.fn_gameId, server.logs.get(0).get("gameId"));
        assertEquals(FNConfigTapTap.fn_platformTag, server.logs.get(0).get("platformTag"));
    }

    @Test
    public void initWithoutNetworkShowsDialogThatRetriesOrQuits() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // The connected network info is kept so that it can be restored later. Clearing the active
        // network makes init show the retry/quit dialog instead of calling back.
        shadowOf(cm).setActiveNetworkInfo(null);
        initGame();
        assertFalse(calls.contains("init"));
        AlertDialog dialog = latestDialog();
        assertEquals("网络连接异常，可尝试以下操作", shadowOf(dialog).getTitle().toString());

        click(dialog, NEGATIVE); // 重试, still offline: the dialog comes again
        assertFalse(calls.contains("init"));
        AlertDialog again = latestDialog();
        assertTrue(again.isShowing());

        // The network is restored before the second 重试, so this time init completes and the "init"
        // callback is recorded.
        shadowOf(cm).setActiveNetworkInfo(connected);
        click(again, NEGATIVE);
        assertTrue(calls.contains("init"));

        shadowOf(cm).setActiveNetworkInfo(null);
        // A second init while offline brings up the dialog again so the test can reach 退出游戏.
        // expectExit turns the resulting System.exit into an exception, and the activity is
        // finishing afterwards.
        FNSDK.init(activity, () -> calls.add("init2"));
        idle();
        AlertDialog quit = latestDialog();
        expectExit(() -> click(quit, POSITIVE)); // 退出游戏
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidGameLicenceRefusalCanOnlyEndTheGame() {
        FNConfigTapTap.isPaidGame = true;
        initGame();
        AlertDialog refusal = latestDialog();
        // The back press leaves the refusal dialog showing, so the exiting positive button is the
        // only way out.
        refusal.onBackPressed();
        idle();
        assertTrue(refusal.isShowing());
        expectExit(() -> click(refusal, POSITIVE));
    }

    @Test
    public void initChecksForceUpdateOnlyWhenAsked() {
        // The force update is published before both inits. The first init shows no dialog because
        // setup leaves isAutoCheckUpdate false; the second init, with the flag on, shows one.
        TapTapUpdate.publishForceUpdate("2.0");
        initGame();
        assertNull(latestDialog());
        FNConfigTapTap.isAutoCheckUpdate = true;
        initGame();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void loginGivesTheTapTapUser() throws Exception {
        loginAs("open1");
        // The index is 1 because loginAs runs initGame, which records "init" at index 0.
        assertEquals("login:open1", calls.get(1));
        // ext is a JSON string. Its token fields must match the current TapTap account's kid and
        // mac key, and ts only needs to be positive.
        JSONObject ext = new JSONObject(lastUser.ext);
        assertEquals("union_open1", ext.getString("unionId"));
        assertEquals(TapTapLogin.getCurrentTapAccount().getAccessToken().getKid(), ext.getString("access_token"));
        assertEquals(TapTapLogin.getCurrentTapAccount().getAccessToken().getMacKey(), ext.getString("mac_key"));
        assertEquals(FNConfigTapTap.fn_platformId, ext.getString("fnpid"));
        assertEquals(FNConfigTapTap.fn_gameId, ext.getString("fngid"));
        assertTrue(ext.getLong("ts") > 0);
        await(() -> logged("before_login"));
    }

    @Test
    public void loginFailureAndCancelReachTheGame() {
        // Two logins run back to back: the first with a failing sign-in, the second after the
        // player is set to cancel. The failure message gets the prefix 登录失败！, and the answers are
        // recorded in call order.
        TapTapLogin.setSignInFails("密码错误");
        initGame();
        FNSDK.login();
        TapTapLogin.setPlayerCancels();
        FNSDK.login();
        idle();
        assertEquals("loginFailed:登录失败！密码错误", calls.get(1));
        assertEquals("loginCancel", calls.get(2));
    }

    @Test
    public void logoutTellsGameAndToolsOnlyWhenLoggedIn() {
        initGame();
        // A logout before any login gives no callback. After loginAs, logout reaches the game and
        // clears the TapTap account.
        FNSDK.logout();
        idle();
        assertFalse(calls.contains("logout"));

        loginAs("open1");
        FNSDK.logout();
        idle();
        assertTrue(calls.contains("logout"));
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void paidPurchaseIsVerifiedByTheServer() throws Exception {
        // Registers gem6 and marks the next purchase as paid. The test then expects a server
        // order, a delivery notice whose order id and token TapTapIAP reports as issued, and a
        // compliance total of 600 for the price "6".
        TapTapIAP.addProduct("gem6", "60 元宝");
        TapTapIAP.payNextPurchase();
        loginAs("open1");
        FNSDK.pay(product("gem6", "6"), payRecorder());
        assertEquals("paySucceed", awaitCall("pay"));
        assertEquals("gem6", server.orders.get(0).get("productId"));
        Map<String, String> notify = server.notifies.get(0);
        assertTrue(TapTapIAP.isIssued(notify.get("order_id"), notify.get("purchase_token")));
        assertEquals(600, TapTapCompliance.getSubmittedTotal());
        await(() -> event("Ad_pay") != null); // the tool's func_logPayFinish
        // The recharge amount is the number 6.0 taken from the price, while Ad_pay keeps the price
        // as the text "6".
        assertEquals(6.0f, ((Number) event("recharge").getAttributes().get("amount")).floatValue(), 0f);
        assertEquals(Map.of("pay_money", "6", "pay_goods", "元宝", "ad_channel", FNConfig.fn_platformTag),
                event("Ad_pay").getAttributes());
    }

    private GtsStatEvent event(String name) {
        for (GtsStatEvent event : GtsStat.getCommittedEvents()) {
            if (event.getName().equals(name)) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void payFailuresReachTheGame() throws Exception {
        TapTapIAP.addProduct("gem6", "60 元宝");
        loginAs("open1");

        // calls is cleared after each case because awaitCall returns the first match, so "pay"
        // must match this attempt's answer and not an earlier one.
        FNSDK.pay(product("gem6", "6.5"), payRecorder());
        assertEquals("payFailed:金额格式不正确，price=6.5", awaitCall("pay"));
        calls.clear();

        FNSDK.pay(product("nosuch", "6"), payRecorder());
        assertEquals("payFailed:商品已经过期或者已经被下架", awaitCall("pay"));
        calls.clear();

        // With a limit of 500, below the 600 that a price of 6 submitted in
        // paidPurchaseIsVerifiedByTheServer, the payment fails. The limit of 100000 set next lets
        // the following attempts through.
        TapTapCompliance.setPaymentLimit(500);
        FNSDK.pay(product("gem6", "6"), payRecorder());
        assertTrue(awaitCall("pay").startsWith("payFailed:支付失败，msg: "));
        calls.clear();

        TapTapCompliance.setPaymentLimit(100000);
        FNSDK.pay(product("gem6", "6"), payRecorder()); // the player does not pay
        assertEquals("payCancel", awaitCall("pay"));
        calls.clear();

        // A missing notify path makes delivery fail after payment, and a missing fn_serverUrl path
        // makes the order itself fail. setUpGame restores both URLs for the next test.
        FNConfigTapTap.payNotifyUrl = server.url() + "/missing";
        TapTapIAP.payNextPurchase();
        FNSDK.pay(product("gem6", "6"), payRecorder());
        assertEquals("payFailed:支付成功，通知服务端发货失败", awaitCall("pay"));
        calls.clear();

        FNConfig.fn_serverUrl = server.url() + "/missing";
        FNSDK.pay(product("gem6", "6"), payRecorder());
        assertTrue(awaitCall("pay").startsWith("payFailed:下单失败！"));
    }

    @Test
    public void unfinishedPurchaseIsFinishedOnLoginFinish() throws Exception {
        TapTapIAP.addProduct("gem6", "60 元宝");
        TapTapIAP.payNextPurchase();
        loginAs("open1");
        FNSDK.pay(product("gem6", "6"), payRecorder());
        awaitCall("paySucceed");
        // The paid purchase stays unfinished until logLoginFinish. That call leads to a second
        // delivery notice and finishes the purchase, bringing the count to 0 and the notifies to
        // 2.
        assertEquals(1, unfinished());

        FNSDK.logLoginFinish("open1");
        await(() -> unfinished() == 0);
        assertEquals(2, server.notifies.size());
    }

    private int unfinished() {
        // The count starts at -1 so that a query whose callback has not yet run reads -1, not 0.
        // The value is read right after the call returns.
        final int[] count = {-1};
        TapTapIAP.newBuilder().build().queryUnfinishedPurchaseAsync((result, purchases) -> count[0] = purchases.size());
        return count[0];
    }

    @Test
    public void loginFinishIsLoggedAndAnUnrestrictedPlayerPlaysOn() throws Exception {
        loginAs("open1");
        FNSDK.logLoginFinish("open1");
        idle();
        assertFalse(calls.contains("logout")); // 500: plays on
        // The login_finish log arrives later than the synchronous checks above, so it is awaited.
        await(() -> logged("login_finish"));
    }

    @Test
    public void complianceCodesLogTheGameOut() {
        // Each listed code must cause exactly one logout. calls is cleared first so the count is
        // per code, and loginAs re-inits and signs in again. For 1030 and 1050 the TapTap account
        // is also cleared and a toast mentioning 退出登录 appears.
        for (int code : new int[]{9002, 1000, 1001, 1100, 1200, 4242, 1030, 1050}) {
            calls.clear();
            TapTapCompliance.setRestriction(code);
            loginAs("open1");
            FNSDK.logLoginFinish("open1");
            idle();
            assertEquals("code " + code, 1, calls.stream().filter("logout"::equals).count());
            if (code == 1030 || code == 1050) {
                assertNull(TapTapLogin.getCurrentTapAccount());
                assertTrue(ShadowToast.getTextOfLatestToast().contains("退出登录"));
            }
        }
    }

    @Test
    public void roleLogsReachTheServer() throws Exception {
        loginAs("open1");
        FNSDK.logSelectServer("3", "玩家", "s9");
        FNSDK.logCreateRole("r1", "勇者", "s9", "九服");
        FNSDK.logRoleLevel("4", "s9");
        // The three logs are awaited together. The role_level entry must carry the level, the
        // logged-in uid and the server id.
        await(() -> logged("select_server") && logged("create_role") && logged("role_level"));
        for (Map<String, String> log : server.logs) {
            if ("role_level".equals(log.get("event"))) {
                assertEquals("4", log.get("roleLevel"));
                assertEquals("open1", log.get("uid"));
                assertEquals("s9", log.get("serverId"));
            }
        }
    }

    @Test
    public void exitAndExitDialog() {
        initGame();
        // The exit callback comes right after init. The exit dialog is then shown twice: the
        // positive button (返回游戏) gives onCancel and the negative button (确定) gives onExit, which
        // fixes the expected order.
        FNSDK.exit(() -> calls.add("exitCompleted"));
        SsjjFNExitDialogListener listener = new SsjjFNExitDialogListener() {
            @Override
            public void onCancel() {
                calls.add("exitCancel");
            }

            @Override
            public void onExit() {
                calls.add("exit");
            }
        };
        FNSDK.showPlatformExitDialog(listener);
        idle();
        click(latestDialog(), POSITIVE); // 返回游戏
        FNSDK.showPlatformExitDialog(listener);
        idle();
        click(latestDialog(), NEGATIVE); // 确定
        assertEquals("[init, exitCompleted, exitCancel, exit]", calls.toString());
    }

    @Test
    public void invokeChecksAProduct() {
        TapTapIAP.addProduct("gem6", "60 元宝");
        initGame();
        // test_queryProductIdValid answers with a toast: 商品有效 for a registered id and 商品无效
        // otherwise.
        invoke("test_queryProductIdValid", param("productId", "gem6"));
        assertEquals("商品有效", ShadowToast.getTextOfLatestToast());
        invoke("test_queryProductIdValid", param("productId", "nosuch"));
        assertEquals("商品无效", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Drives the 好游快爆 tool's invoke functions and stat forwarding through FNSDK, then checks three
 * things: the callback lines recorded in calls (in the form "function:status:message"), the
 * FNParam answers, and the events committed to GtsStat. Each test first prepares the service side
 * through the static setters (messages, codes, DLC configs, failures), then runs init or playAs,
 * invokes functions and asserts on lastCall, lastAnswer and eventNames. Several tests overwrite
 * static FNToolConfig fields. The two captured below are put back after each test.
 */
package com.lanvelor.fnsdk.tool.haoyoukb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import cn.m4399.analy.api.MobileAnalytics;

import com.gts.sdk.billboard.GtsBillboard;
import com.gts.sdk.code.GtsCode;
import com.gts.sdk.code.listener.GtsActivationCodeListener;
import com.gts.sdk.core.GtsCore;
import com.gts.sdk.dlc.GtsDLC;
import com.gts.sdk.dlc.bean.GtsDLCConfig;
import com.gts.sdk.stat.GtsStat;
import com.gts.sdk.stat.GtsStatEvent;
import com.gts.sdk.support.GtsSupport;
import com.gts.sdk.update.GtsUpdate;
import com.lanvelor.fnsdk.FNTestBase;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.m3839.sdk.auxs.HykbAuxSDK;
import com.m3839.sdk.billboard.HykbBillboard;
import com.xmaq.cloudarchive.manage.CloudArchiveManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The 好游快爆 tool's jobs, played through FNSDK. */
public class FNToolAdapterTest extends FNTestBase {
    /**
     * JUnit 4 builds a fresh instance for each test, so these hold the config values from before
     * the test body changes them, and restoreToolConfig writes them back.
     */
    private final String kefuSecret = FNToolConfig.kefuSecret;
    private final String archiveAppId = FNToolConfig.commonCloudArchiveAppId;

    @After
    public void restoreToolConfig() {
        FNToolConfig.kefuSecret = kefuSecret;
        FNToolConfig.commonCloudArchiveAppId = archiveAppId;
    }

    /**
     * Names in commit order, so a whole-list comparison checks both which events were sent and
     * their order.
     */
    private static List<String> eventNames() {
        return GtsStat.getCommittedEvents().stream().map(GtsStatEvent::getName).collect(Collectors.toList());
    }

    /**
     * Without a break, a later event with the same name replaces an earlier one, so the last match
     * is returned, or null when none has that name.
     */
    private GtsStatEvent event(String name) {
        GtsStatEvent found = null;
        for (GtsStatEvent event : GtsStat.getCommittedEvents()) {
            if (event.getName().equals(name)) {
                found = event;
            }
        }
        return found;
    }

    /**
     * Newest entry of the recorded callback lines. Assertions on it depend on the call under test
     * having been the most recent to report.
     */
    private String lastCall() {
        return calls.get(calls.size() - 1);
    }

    private FNParam lastAnswer() {
        return answers.get(answers.size() - 1);
    }

    /**
     * Idling after logLoginFinish lets work posted to the main looper run, so the login events are
     * committed before the test asserts on them.
     */
    private void playAs(String uid) {
        loginAs(uid);
        FNSDK.logLoginFinish(uid);
        idle();
    }

    /**
     * The shadow dialog's custom view is cast straight to EditText, so the code dialog's view must
     * be the input field itself. The positive click submits the typed code.
     */
    private void typeIntoCodeDialog(String code) {
        AlertDialog dialog = latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        click(dialog, POSITIVE);
    }

    // ---- init ----

    @Test
    public void initWithoutForceUpdateStartsEveryModule() {
        // Registers the configured game id and key with GtsCore's service side before init, so the
        // GTS modules can start.
        GtsCore.setServiceGame(FNToolConfig.gtsGameId, FNToolConfig.gstKey);
        initGame();
        assertFalse(HykbAuxSDK.isInitialized());
        assertTrue(GtsCore.isInitialized());
        // With force update off, the update check does not end the game, so both init events are
        // committed, "start" before "Ad_init".
        assertEquals(Arrays.asList("start", "Ad_init"), eventNames()); // update check: no exit
        // Ensures the attribute check below compares against a non-empty tag.
        assertFalse(FNConfig.fn_platformTag.isEmpty());
        assertEquals(Map.of("ad_channel", FNConfig.fn_platformTag), event("Ad_init").getAttributes());
        invoke("HaoYouKB_loadBillBoardStatus", param());
        invoke("HaoYouKB_openSupport", param());
        // Only status 0 is pinned. The rest of the success message is not checked.
        assertTrue(lastCall().startsWith("HaoYouKB_openSupport:0:"));
        // contains is used because openSupport reported after the billboard call.
        assertTrue(calls.contains("HaoYouKB_loadBillBoardStatus:0:公告未读状态获取成功"));
    }

    @Test
    public void forceUpdateOnStartsModulesAfterTheUpdateModule() {
        // With force update on, the update module (HykbAuxSDK) is initialised first and the GTS
        // modules start after it.
        FNToolConfig.isOpenForceUpdate = true;
        initGame();
        assertTrue(HykbAuxSDK.isInitialized());
        assertTrue(GtsCore.isInitialized());
        invoke("HaoYouKB_loadBillBoardStatus", param());
        assertEquals("HaoYouKB_loadBillBoardStatus:0:公告未读状态获取成功", lastCall());
    }

    @Test
    public void failedUpdateModuleShowsADialogThatOnlyEndsTheGame() {
        FNToolConfig.isOpenForceUpdate = true;
        // Makes the update module's init fail with code 500, which stops the chain before GtsCore.
        HykbAuxSDK.setInitFailure(500, "服务不可用");
        initGame();
        assertFalse(GtsCore.isInitialized());
        assertTrue(GtsStat.getCommittedEvents().isEmpty());
        invoke("HaoYouKB_loadBillBoardStatus", param());
        // The billboard was never initialised, so it reports failure code 50001.
        assertEquals("HaoYouKB_loadBillBoardStatus:1:公告未读状态获取失败, code：50001, message: billboard is not initialised",
                lastCall());

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新模块初始化失败，请重启游戏尝试。", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("好的", dialog.getButton(POSITIVE).getText().toString());
        // The negative button is hidden and the dialog cannot be cancelled, so the positive
        // button, which ends the game, is the only way out.
        assertEquals(View.GONE, dialog.getButton(NEGATIVE).getVisibility());
        expectExit(() -> click(dialog, POSITIVE));
    }

    @Test
    public void forcedGtsUpdateEndsTheGameAfterTheInitEvents() {
        // A forced GTS update makes init exit, but only after "start" and "Ad_init" have been
        // committed.
        GtsUpdate.setForceUpdate(true);
        expectExit(() -> FNSDK.init(activity, null));
        assertEquals(Arrays.asList("start", "Ad_init"), eventNames());
    }

    @Test
    public void missingConfigValueSkipsOnlyItsModule() {
        // Blanks three config values. Each module whose value is empty is skipped, and the rest
        // still run.
        FNToolConfig.gstKey = "";
        FNToolConfig.kefuSecret = "";
        FNToolConfig.commonCloudArchiveAppId = "";
        playAs("open1");
        assertFalse(GtsCore.isInitialized());
        // GtsCore did not start, yet the login events are still committed.
        assertEquals(Arrays.asList("login", "Ad_login"), eventNames()); // no start, no Ad_init
        invoke("HaoYouKB_openSupport", param());
        assertEquals("HaoYouKB_openSupport:1:打开客服失败，msg = GtsSupport not initialised: initSDK not called",
                lastCall());
        invoke("HaoYouKB_gtsGetDlcConfig", param());
        assertEquals("HaoYouKB_gtsGetDlcConfig:1:获取DLC配置失败，返回为空", lastCall());
        invoke("HaoYouKB_saveGameData", param("customData", "{}"));
        // An empty cloud archive app id makes saving fail with code 60001.
        assertEquals("HaoYouKB_saveGameData:1:保存数据失败, code = 60001 message = initAppIdAndKey not called", lastCall());
        invoke("HaoYouKB_loadBillBoardStatus", param()); // the billboard needs none of them
        assertEquals("HaoYouKB_loadBillBoardStatus:0:公告未读状态获取成功", lastCall());
    }

    // ---- Hykb billboard ----

    @Test
    public void hykbBillboardIsUnreadUntilThePanelIsClosed() {
        // A message posted before init makes the billboard report unread.
        HykbBillboard.postMessage("今晚八点开新服");
        initGame();
        invoke("HaoYouKB_loadBillBoardStatus", param());
        assertEquals("true", lastAnswer().get("unread"));

        invoke("HaoYouKB_openBillBoardPanel", param());
        AlertDialog panel = latestDialog();
        assertEquals("今晚八点开新服", shadowOf(panel).getMessage().toString());
        // The open callback is held back until the panel is closed.
        assertFalse(calls.toString().contains("HaoYouKB_openBillBoardPanel"));
        click(panel, POSITIVE);
        assertEquals("HaoYouKB_openBillBoardPanel:0:打开公告成功", lastCall());

        invoke("HaoYouKB_loadBillBoardStatus", param());
        // Closing the panel marks the message read.
        assertEquals("false", lastAnswer().get("unread"));
    }

    // ---- support ----

    @Test
    public void supportOpensForTheLoginUidUnlessAUidIsGiven() {
        // open1 is the uid used when no uid parameter is given. A uid parameter overrides it for
        // that call only.
        playAs("open1");
        invoke("HaoYouKB_openSupport", param());
        invoke("HaoYouKB_openSupport", param("uid", "u8"));
        invoke("HaoYouKB_gtsOpenSupport", param());
        invoke("HaoYouKB_gtsOpenSupport", param("uid", "u9"));
        // Both function names reach the same GtsSupport, which lists the opened uids in call
        // order.
        assertEquals(Arrays.asList("open1", "u8", "open1", "u9"), GtsSupport.getOpenedUids());
        assertEquals("HaoYouKB_gtsOpenSupport:0:打开客服成功, uid = u9", lastCall());
    }

    // ---- GTS billboard ----

    @Test
    public void gtsBillboardIsEnabledByAMessageAndReadWhenOpened() {
        // One message is enough to enable the GTS billboard and make it unread.
        GtsBillboard.postMessage("维护公告");
        initGame();
        invoke("HaoYouKB_gtsIsBillboardEnable", param());
        assertEquals("true", lastAnswer().get("enable"));
        invoke("HaoYouKB_gtsGetBillboardMsg", param());
        assertEquals("true", lastAnswer().get("unread"));

        invoke("HaoYouKB_gtsOpenBillboard", param());
        assertEquals("维护公告", shadowOf(latestDialog()).getMessage().toString());
        click(latestDialog(), POSITIVE);
        assertEquals("HaoYouKB_gtsOpenBillboard:0:打开公告成功", lastCall());
        invoke("HaoYouKB_gtsGetBillboardMsg", param());
        assertEquals("HaoYouKB_gtsGetBillboardMsg:0:公告未读状态获取成功", lastCall());
        assertEquals("false", lastAnswer().get("unread"));
    }

    @Test
    public void gtsBillboardWithoutMessagesIsDisabledAndDoesNotOpen() {
        initGame();
        invoke("HaoYouKB_gtsIsBillboardEnable", param());
        assertEquals("false", lastAnswer().get("enable"));
        invoke("HaoYouKB_gtsOpenBillboard", param());
        // With no message the billboard is not enabled, so opening fails with code 30001 and no
        // dialog is shown.
        assertEquals("HaoYouKB_gtsOpenBillboard:1:打开公告失败，code：30001, message: billboard is not enabled", lastCall());
        assertNull(latestDialog());
    }

    // ---- activation codes ----

    @Test
    public void activationCodeActivatesTheDeviceOnce() {
        // ACT1 is used directly and then reused, and ACT2 goes through the code dialog.
        GtsCode.addActivationCode("ACT1");
        GtsCode.addActivationCode("ACT2");
        playAs("open1");
        invoke("HaoYouKB_gtsGetDeviceActivationStatus", param());
        assertEquals("HaoYouKB_gtsGetDeviceActivationStatus:0:设备未激活", lastCall());
        assertEquals("false", lastAnswer().get("isActivated"));

        invoke("HaoYouKB_gtsUseActivationCode", param("code", "ACT1"));
        assertEquals("HaoYouKB_gtsUseActivationCode:0:激活码使用成功", lastCall());
        invoke("HaoYouKB_gtsGetDeviceActivationStatus", param());
        assertEquals("true", lastAnswer().get("isActivated"));

        // A used code fails with 20004 even though the device is already activated.
        invoke("HaoYouKB_gtsUseActivationCode", param("code", "ACT1"));
        assertEquals("HaoYouKB_gtsUseActivationCode:1:激活码使用失败, code = 20004 message = code already used: ACT1",
                lastCall());
        invoke("HaoYouKB_gtsUseActivationCodeWithDialog", param());
        typeIntoCodeDialog("ACT2");
        assertEquals("HaoYouKB_gtsUseActivationCodeWithDialog:0:激活码使用成功", lastCall());
    }

    // ---- gift codes ----

    @Test
    public void giftCodesAreRedeemedAndRecorded() {
        GtsCode.addGiftCode("GIFT1", "新手礼包");
        GtsCode.addGiftCode("GIFT2", "月卡");
        playAs("open1");
        invoke("HaoYouKB_gtsUseGiftCode", param("code", "GIFT1"));
        assertEquals("HaoYouKB_gtsUseGiftCode:0:礼包码使用成功", lastCall());
        assertEquals("新手礼包", lastAnswer().get("giftName"));
        invoke("HaoYouKB_gtsUseGiftCode", param("code", "NOPE"));
        // A code that was never added fails with 20003.
        assertEquals("HaoYouKB_gtsUseGiftCode:1:礼包码使用失败, code = 20003 message = unknown code: NOPE", lastCall());

        invoke("HaoYouKB_gtsUseGiftCodeWithDialog", param());
        typeIntoCodeDialog("GIFT2");
        assertEquals("HaoYouKB_gtsUseGiftCodeWithDialog:0:礼包码使用成功", lastCall());
        assertEquals("月卡", lastAnswer().get("giftName"));

        invoke("HaoYouKB_gtsGetGiftCodeRecordList", param());
        assertEquals("HaoYouKB_gtsGetGiftCodeRecordList:0:获取礼包码使用记录成功", lastCall());
        // The record list is answered as a JSON array string in redemption order: GIFT1 from the
        // direct call, then GIFT2 from the dialog.
        assertEquals("[\"GIFT1\",\"GIFT2\"]", lastAnswer().get("codeList"));
    }

    /**
     * "user@1" contains '@', so its md5 is used as the device id instead of the uid itself.
     */
    @Test
    public void nonAlphanumericUidIsHashedToTheDeviceId() {
        GtsCode.addActivationCode("ACT9");
        playAs("user@1");
        invoke("HaoYouKB_gtsUseActivationCode", param("code", "ACT9"));
        invoke("HaoYouKB_gtsGetDeviceActivationStatus", param());
        assertEquals("true", lastAnswer().get("isActivated"));
        assertTrue(activated(SsjjFNUtility.md5("user@1")));
        assertFalse(activated("user@1"));
    }

    /**
     * The result is read right after checkDevice returns, so only a listener called during that
     * call counts. Otherwise the answer is false. The one-element array lets the anonymous
     * listener write the flag.
     */
    private static boolean activated(String deviceId) {
        final boolean[] result = {false};
        GtsCode.checkDevice(deviceId, new GtsActivationCodeListener() {
            @Override
            public void onSucceed() {
                result[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        return result[0];
    }

    @Test
    public void giftCodeRecordsOfAHashedUidAreListed() {
        // Gift records of a hashed uid are still found by the record list.
        GtsCode.addGiftCode("G9", "礼包");
        playAs("user@1");
        invoke("HaoYouKB_gtsUseGiftCode", param("code", "G9"));
        invoke("HaoYouKB_gtsGetGiftCodeRecordList", param());
        assertEquals("[\"G9\"]", lastAnswer().get("codeList"));
    }

    // ---- DLC config ----

    @Test
    public void dlcConfigIsAnsweredAsAJsonArray() {
        // The six constructor values map to the JSON keys below. Money stays a string, and the
        // times become numbers.
        GtsDLC.addConfig(new GtsDLCConfig("sku1", "扩展包", "30", "25", 1000L, 2000L));
        initGame();
        invoke("HaoYouKB_gtsGetDlcConfig", param());
        assertEquals("HaoYouKB_gtsGetDlcConfig:0:获取DLC配置成功", lastCall());
        assertEquals("[{\"skuId\":\"sku1\",\"name\":\"扩展包\",\"money\":\"30\",\"discountMoney\":\"25\","
                + "\"startTime\":1000,\"endTime\":2000}]", lastAnswer().get("dlcConfigStr"));
    }

    // ---- cloud archive ----

    @Test
    public void cloudArchiveIsSavedReadAndDeleted() throws Exception {
        // Registers the configured archive app id and key with the archive service before saving.
        CloudArchiveManager.setServiceApp(FNToolConfig.commonCloudArchiveAppId, FNToolConfig.commonCloudArchiveAppKey);
        playAs("open1");
        invoke("HaoYouKB_saveGameData", param("roleId", "r1", "customName", "存档一",
                "customData", "{\"lv\":3}", "filePath", "/sdcard/save1.dat"));
        assertEquals("HaoYouKB_saveGameData:0:保存数据成功", lastCall());
        // The saveId handed back by the save is the key used to read and delete the archive.
        String saveId = lastAnswer().get("saveId");

        invoke("HaoYouKB_getGameData", param("saveId", saveId));
        assertEquals("HaoYouKB_getGameData:0:读取数据成功", lastCall());
        // result is a JSON object keyed by saveId.
        JSONObject archive = new JSONObject(lastAnswer().get("result")).getJSONObject(saveId);
        assertEquals("/sdcard/save1.dat", archive.getString("fileUrl"));
        assertEquals("存档一", archive.getString("customName"));
        assertEquals("{\"lv\":3}", archive.getString("customData"));
        // uid comes from the login, not from any parameter.
        assertEquals("open1", archive.getString("uid"));
        assertEquals("r1", archive.getString("roleId"));

        invoke("HaoYouKB_deleteGameData", param("saveId", saveId));
        assertEquals("HaoYouKB_deleteGameData:0:删除数据成功", lastCall());
        invoke("HaoYouKB_getGameData", param("saveId", saveId));
        // After deletion the read still succeeds, but the object has no entry for the saveId.
        assertFalse(new JSONObject(lastAnswer().get("result")).has(saveId));
    }

    // ---- pay (a paid purchase's reports are in FNAdapterTapTapTest) ----

    @Test
    public void priceOrLevelThatIsNotANumberReportsNothing() {
        playAs("open1");
        // The price "六" does not parse as a number, so no pay event is sent. The level "十二" below
        // is skipped the same way.
        invoke("func_logPayFinish", param("param_pay_productInfo", "{\"price\":\"六\",\"productName\":\"元宝\"}"));
        FNSDK.logRoleLevel("十二", "s1");
        idle();
        // Only the init and login events remain.
        assertEquals(Arrays.asList("start", "Ad_init", "login", "Ad_login"), eventNames());
    }

    // ---- custom events, basic info ----

    @Test
    public void customEventSendsItsParamsAndNeedsAName() {
        initGame();
        invoke("HaoYouKB_logCustomEvent", param("eventName", "boss_kill", "boss", "火龙"));
        assertEquals("HaoYouKB_logCustomEvent:0:快爆Gts自定义事件上报成功", lastCall());
        assertEquals(Map.of("boss", "火龙"), event("boss_kill").getAttributes());

        // Counted before the unnamed call, to show that the call commits nothing.
        int committed = GtsStat.getCommittedEvents().size();
        invoke("HaoYouKB_logCustomEvent", param("eventName", "", "boss", "火龙"));
        assertEquals("HaoYouKB_logCustomEvent:1:eventName不能为空！", lastCall());
        assertEquals(committed, GtsStat.getCommittedEvents().size());
    }

    @Test
    public void basicInfoComesFromAnalytics() {
        initGame();
        invoke("HaoYouKB_getLogBasicInfo", param());
        assertEquals("HaoYouKB_getLogBasicInfo:0:获取基础信息成功", lastCall());
        // MobileAnalytics keeps its device id once generated, so both getBasicInfo results are the
        // same string, passed through unchanged.
        assertEquals(MobileAnalytics.getBasicInfo(), lastAnswer().get("basicInfo"));
    }

    // ---- stat forwarding ----

    @Test
    public void loginRoleAndLevelAreReportedAndLogoutClearsTheUid() {
        playAs("open1");
        FNSDK.logCreateRole("r1", "勇者", "s1", "一服");
        FNSDK.logRoleLevel("12", "s1");
        idle();
        assertEquals(Arrays.asList("start", "Ad_init", "login", "Ad_login", "create_role", "update_level"),
                eventNames());
        assertEquals("open1", event("login").getUid());
        // Login attributes carry an empty method and success true.
        assertEquals(Map.of("method", "", "success", true), event("login").getAttributes());
        assertEquals(Map.of("ad_channel", FNConfig.fn_platformTag), event("Ad_login").getAttributes());
        assertEquals(Map.of("role_name", "勇者"), event("create_role").getAttributes());
        // The level string "12" is reported as the integer 12.
        assertEquals(Map.of("level", 12), event("update_level").getAttributes());

        FNSDK.logout();
        idle();
        assertTrue(calls.contains("logout"));
        // Logout clears the stat uid to an empty string.
        assertEquals("", GtsStat.getUid());
        invoke("HaoYouKB_openSupport", param()); // the tool's own uid is cleared too
        // This is the test's only support open, so entry 0 is the uid used after logout.
        assertEquals("", GtsSupport.getOpenedUids().get(0));
    }
}

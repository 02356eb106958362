/*
 * Base class for Robolectric tests that drive FNSDK the way a game would, on a paused main looper
 * where queued work runs only when idle() is called. Before each test it calls reset on the listed
 * SDK classes and empties FNEventManager's observers. It then starts a GameServer, points FNConfig
 * and FNConfigTapTap at its URLs and builds a fresh Activity; after each test it stops the server.
 * Helper listeners append to calls and answers, so tests check the recorded order of callbacks.
 * awaitCall and await poll the looper with short sleeps until an expected callback or condition
 * appears.
 */
package com.lanvelor.fnsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.FNEventManager;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.lib.sdk.FNSDK;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigTapTap;
import com.lanvelor.fnsdk.tool.haoyoukb.FNToolConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import gameserver.GameServer;

/**
 * Plays the game: a fresh activity, the game's server stand-in, clean stand-ins, and recorders
 * for every callback the game receives.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class FNTestBase {
    /**
     * Fully qualified class names whose static state is wiped before each test. setUpGame calls
     * each class's public static reset() by reflection and skips a name when its class or method
     * is absent.
     */
    private static final String[] STAND_INS = {
            "com.taptap.sdk.core.TapTapSdk", "com.taptap.sdk.login.TapTapLogin",
            "com.taptap.sdk.compliance.TapTapCompliance", "com.taptap.sdk.license.TapTapLicense",
            "com.taptap.sdk.update.TapTapUpdate", "com.taptap.sdk.review.TapTapReview",
            "com.taptap.sdk.achievement.TapTapAchievement", "com.taptap.sdk.rep.TapTapRep",
            "com.taptap.payment.iap.api.TapTapIAP",
            "com.gts.sdk.stat.GtsStat", "com.gts.sdk.core.GtsCore", "com.gts.sdk.code.GtsCode",
            "com.gts.sdk.dlc.GtsDLC", "com.gts.sdk.billboard.GtsBillboard", "com.gts.sdk.support.GtsSupport",
            "com.gts.sdk.update.GtsUpdate", "com.m3839.sdk.auxs.HykbAuxSDK", "com.m3839.sdk.billboard.HykbBillboard",
            "com.xmaq.cloudarchive.manage.CloudArchiveManager", "cn.m4399.analy.api.MobileAnalytics"};

    protected GameServer server;
    protected Activity activity;
    /** Every callback the game received, in order, as "name" or "name:detail". */
    protected final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** The user of the last successful login. */
    protected SsjjFNUser lastUser;

    @Before
    public void setUpGame() throws Exception {
        for (String name : STAND_INS) {
            try {
                Method reset = Class.forName(name).getMethod("reset");
                // Only a missing class or method is ignored; any other reflection failure
                // propagates and fails the test's setup.
                reset.invoke(null);
            } catch (NoSuchMethodException | ClassNotFoundException ignored) {
                // a stand-in without state
            }
        }
        // Clears the observer map of the FNEventManager singleton by reflection, so observers
        // added by an earlier test, such as DLC event observers, do not receive this test's
        // events.
        Field observers = FNEventManager.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        ((Map<?, ?>) observers.get(FNEventManager.getInstance())).clear();
        // The URLs are set again for each test because each test starts a fresh GameServer. Tests
        // that redirect fn_serverUrl or payNotifyUrl to a /missing path rely on these lines to
        // restore them.
        server = GameServer.start();
        FNConfig.fn_serverUrl = server.url();
        FNConfigTapTap.payNotifyUrl = server.payNotifyUrl();
        // The flags that make init show the licence, update and force-update checks are switched
        // off, so each test opts in. For example, FNAdapterTapTapTest sets isPaidGame or
        // isAutoCheckUpdate to true to reach those dialogs.
        FNConfigTapTap.isPaidGame = false;
        FNConfigTapTap.isAutoCheckUpdate = false;
        FNToolConfig.isOpenForceUpdate = false;
        FNToolConfig.gstKey = "YOUR_GST_KEY";
        // setup() drives the activity through create, start and resume, giving FNSDK a resumed
        // activity to show dialogs on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDownGame() {
        server.stop();
    }

    /** FNSDK.init as a game calls it, with the user listener set. */
    protected void initGame() {
        // The init callback only appends "init". The idle() at the end drains the paused looper so
        // that init's posted work and this callback run before the helper returns.
        FNSDK.init(activity, () -> calls.add("init"));
        FNSDK.setUserListener(new SsjjFNUserListener() {
            @Override
            public void onLoginSucceed(SsjjFNUser user) {
                lastUser = user;
                // Each login entry carries the user's uid, so a test can check which player signed
                // in; for example, loginAs("open1") leads to "login:open1".
                calls.add("login:" + user.uid);
            }

            @Override
            public void onLoginFailed(String msg) {
                calls.add("loginFailed:" + msg);
            }

            @Override
            public void onLoginCancel() {
                calls.add("loginCancel");
            }

            @Override
            public void onLogout() {
                calls.add("logout");
            }
        });
        idle();
    }

    /** Init, then sign in the given player. */
    protected void loginAs(String openId) {
        // The player is set on TapTapLogin before init and login so that sign-in returns this open
        // id. For "open1" the union id is "union_open1" and the name is "玩家open1".
        com.taptap.sdk.login.TapTapLogin.setPlayer(openId, "union_" + openId, "玩家" + openId);
        initGame();
        FNSDK.login();
        idle();
    }

    /**
     * Fixes the name, uid u1, server s1 and callback info, so only the id and the price vary. The
     * price is a string so that tests can pass an amount such as "6.5" and check how it is
     * rejected.
     */
    protected SsjjFNProduct product(String productId, String price) {
        SsjjFNProduct product = new SsjjFNProduct();
        product.productId = productId;
        product.productName = "元宝";
        product.price = price;
        product.uid = "u1";
        product.serverId = "s1";
        product.callbackInfo = "cb";
        return product;
    }

    protected SsjjFNPayListener payRecorder() {
        return new SsjjFNPayListener() {
            @Override
            public void onSucceed() {
                calls.add("paySucceed");
            }

            @Override
            public void onFailed(String msg) {
                calls.add("payFailed:" + msg);
            }

            @Override
            public void onCancel() {
                calls.add("payCancel");
            }
        };
    }

    /** Invokes func through FNSDK; each answer is recorded as "func:code:msg" and its data kept. */
    protected final List<FNParam> answers = Collections.synchronizedList(new ArrayList<FNParam>());

    /**
     * answers grows in callback order across every invoke in a test, so answers.get(1) is the data
     * of the second answered call, whatever its func.
     */
    protected void invoke(final String func, FNParam param) {
        FNSDK.invoke(func, param, new FNBack() {
            @Override
            public void onBack(int status, String error, FNParam data) {
                calls.add(func + ":" + status + ":" + error);
                answers.add(data);
            }
        });
        idle();
    }

    protected static FNParam param(String... keyValues) {
        FNParam param = new FNParam();
        // Reads the arguments as key/value pairs. With an odd count the trailing key has no value
        // and is dropped: param("a", "1", "b") holds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        return param;
    }

    protected static void idle() {
        // Runs the tasks that are due on the paused main looper; in PAUSED mode, posted callbacks
        // do not run without this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the game has received a call starting with prefix. */
    protected String awaitCall(String prefix) throws InterruptedException {
        // Runs up to 500 rounds of idle plus a 10 ms sleep, roughly five seconds, before failing
        // with the calls seen so far. It returns the first matching entry in recorded order, not
        // the newest one.
        for (int i = 0; i < 500; i++) {
            idle();
            // Iterating a synchronized list needs its lock, because callbacks may append while the
            // list is being scanned.
            synchronized (calls) {
                for (String call : calls) {
                    if (call.startsWith(prefix)) {
                        return call;
                    }
                }
            }
            Thread.sleep(10);
        }
        fail("no call " + prefix + " in " + calls);
        return null;
    }

    /** Runs the main looper until cond holds. */
    protected static void await(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Checks cond before each round, then idles once more and checks again, so a condition met
        // by that final pass still counts.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        if (!cond.getAsBoolean()) {
            fail("condition not reached");
        }
    }

    protected static AlertDialog latestDialog() {
        // Returns null when no AlertDialog has been shown; initChecksForceUpdateOnlyWhenAsked
        // relies on this.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int which) {
        // The idle() after the click lets work posted by the button's listener run before the
        // caller checks the result.
        dialog.getButton(which).performClick();
        idle();
    }

    /** Runs action, which must end the game through System.exit. */
    @SuppressWarnings("removal")
    protected static void expectExit(Runnable action) {
        // Installs a security manager whose checkExit throws a SecurityException, so System.exit
        // unwinds into the catch below instead of ending the JVM. checkPermission is emptied so
        // that every other check passes, including the restore in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            // This line runs only if the action returned normally. fail throws an AssertionError,
            // which the SecurityException catch does not swallow.
            fail("the game did not exit");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
    }

    protected static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
    protected static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
}

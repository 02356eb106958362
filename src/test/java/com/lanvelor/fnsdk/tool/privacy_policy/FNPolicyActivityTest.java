/*
 * Tests the first-launch privacy-policy gate that FNApplication installs. When the agreement flag
 * is not yet stored, FNApplication puts its own Instrumentation into
 * ActivityThread.mInstrumentation. That proxy turns a request for the game's launcher activity
 * into FNPolicyActivity and keeps the original class name in the intent. The tests reach that
 * field by reflection, launch through the proxy, and click the policy dialog. They then check the
 * stored flag, that the policy activity finishes, and which activity starts next. Robolectric's
 * own instrumentation is put back after every test and inside each launch.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanvelor.fnsdk.platform.HookUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The privacy-policy first launch, with FNApplication as the game's Application. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FNPolicyActivityTest {
    /**
     * The class name that the proxy must carry through and later start.
     */
    private static final String GAME_ACTIVITY = GameActivity.class.getName();

    /** The game's launcher activity. */
    public static class GameActivity extends Activity {
    }

    /**
     * ActivityThread and its mInstrumentation field are private framework members, hence the
     * reflection and setAccessible.
     */
    private static Field instrumentationField() throws Exception {
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        return field;
    }

    private static Object activityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    /**
     * Whatever instrumentation is currently installed. Under FNApplication before agreement, this
     * is the proxy.
     */
    private static Instrumentation installed() throws Exception {
        return (Instrumentation) instrumentationField().get(activityThread());
    }

    /**
     * Without this, the proxy would stay installed and affect later tests and the activities they
     * build.
     */
    @After
    public void restoreInstrumentation() throws Exception {
        // Robolectric's own instrumentation (androidx.test is on the test class path only at run time)
        Object robolectric = Class.forName("androidx.test.platform.app.InstrumentationRegistry")
                .getMethod("getInstrumentation").invoke(null);
        instrumentationField().set(activityThread(), robolectric);
    }

    /**
     * Creates the game's launcher activity as ActivityThread would, through the installed
     * instrumentation, then puts Robolectric's back so that the created activity runs under it.
     */
    private Activity launch(Instrumentation proxy) throws Exception {
        // A launcher intent, as the system would send. The proxy writes the real target into this
        // same intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity created = proxy.newActivity(FNPolicyActivityTest.class.getClassLoader(), GAME_ACTIVITY, intent);
        restoreInstrumentation();
        // When the proxy substituted the policy activity, the intent must carry the game's class
        // name under LAUNCHER_ACTIVITY_HOOK. The activity is then built through Robolectric so its
        // lifecycle runs and shows the dialog.
        if (created instanceof FNPolicyActivity) {
            assertEquals(GAME_ACTIVITY, intent.getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK));
            return Robolectric.buildActivity(FNPolicyActivity.class, intent).setup().get();
        }
        return created;
    }

    /**
     * The agreement flag stored in the fn_sp_permission preferences. It is false when not yet
     * stored.
     */
    private static boolean agreed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("fn_sp_permission", Context.MODE_PRIVATE)
                .getBoolean("fn_has_show_per_dialog", false);
    }

    /**
     * Idling after the click lets the activity's posted work, such as finishing and starting the
     * game, run before assertions.
     */
    private static void click(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(application = FNApplication.class)
    public void firstLaunchShowsThePolicyThenOpensTheGame() throws Exception {
        // Captured before launch, because launch puts Robolectric's instrumentation back.
        Instrumentation proxy = installed();
        Activity policy = launch(proxy);
        assertTrue(policy instanceof FNPolicyActivity);
        click(DialogInterface.BUTTON_POSITIVE); // 同意
        assertTrue(agreed());
        // Agreeing stores the flag, finishes the policy activity and starts the game's activity
        // named in the hook extra.
        assertTrue(policy.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GAME_ACTIVITY, next.getComponent().getClassName());
        // the game's activity finished, the process kept: the launcher opens the game directly
        assertEquals(GameActivity.class, launch(proxy).getClass());
    }

    @Test
    @Config(application = FNApplication.class)
    public void disagreeingLeavesWithoutStoring() throws Exception {
        Activity policy = launch(installed());
        // Disagreeing finishes the policy activity without storing the flag or starting anything.
        click(DialogInterface.BUTTON_NEGATIVE); // 不同意
        assertFalse(agreed());
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightToTheGame() throws Exception {
        // Stores the agreement flag before attaching, as on any launch after the first.
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        base.getSharedPreferences("fn_sp_permission", Context.MODE_PRIVATE).edit()
                .putBoolean("fn_has_show_per_dialog", true).commit();
        Instrumentation before = installed();
        // With the flag already set, attaching FNApplication leaves the installed instrumentation
        // as it was.
        new FNApplication().attachBaseContext(base);
        assertSame(before, installed());
    }
}

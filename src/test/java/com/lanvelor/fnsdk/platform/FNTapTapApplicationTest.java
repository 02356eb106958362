package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J31: FNTapTapApplication, the manifest's application, finishes every open activity. */
@RunWith(RobolectricTestRunner.class)
public class FNTapTapApplicationTest {

    @Test
    public void finishAllActivityFinishesEveryOpenActivity() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        closed.pause().stop().destroy();
        assertFalse(first.isFinishing());
        FNTapTapApplication.finishAllActivity();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.get().isFinishing()); // destroyed ones are no longer tracked
    }
}

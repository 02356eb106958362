package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * FNTapTapApplication, the manifest's application, tracks open activities (finishing them is
 * tested through the no-network dialog's 退出游戏).
 */
@RunWith(RobolectricTestRunner.class)
public class FNTapTapApplicationTest {

    @Test
    public void destroyedActivitiesAreNoLongerTracked() {
        ActivityController<Activity> closed = Robolectric.buildActivity(Activity.class).setup();
        closed.pause().stop().destroy();
        FNTapTapApplication.finishAllActivity();
        assertFalse(closed.get().isFinishing());
    }
}

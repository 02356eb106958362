/*
 * Application subclass that records each Activity from creation until destruction through
 * lifecycle callbacks, so finishAllActivity can close them together. It also exposes a static
 * FNAdapterTapTap reference for other code to share.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FNTapTapApplication extends Application {
    /**
     * Not assigned anywhere in this class.
     */
    public static FNAdapterTapTap mAdapter;
    /**
     * Process-wide list, updated from lifecycle callbacks that arrive on the main thread.
     */
    private static final List<Activity> mActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 结束所有打开的 Activity
     */
    public static void finishAllActivity() {
        // Iterates over a copy, because finishing an Activity can lead to onActivityDestroyed
        // removing it from the list during the loop. Finished activities leave the list only once
        // they are destroyed.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}

/*
 * Redirects the app's launcher activity at creation time by replacing the ActivityThread's
 * Instrumentation, reached through reflection, with a proxy. The proxy's newActivity spots a
 * MAIN/LAUNCHER intent and creates the SDK splash activity, the privacy policy activity or the
 * original class, based on config and a saved preference, and stores the original class name in
 * the intent extras. The getField and setField helpers wrap reflection; they print and swallow its
 * exceptions, and those that return a value return null on failure.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.support.v4.app.ActivityCompat;
import com.lanvelor.fnsdk.core.util.SharePrefUtils;

import java.lang.reflect.Field;

public class HookUtil {
    private static final String TAG = "HookUtil";
    public static final String SPLASH_ACTIVITY_NAME = "com.lanvelor.fnsdk.platform.FNSplashActivity";
    public static final String POLICY_ACTIVITY_NAME = "com.lanvelor.fnsdk.tool.privacy_policy.FNPolicyActivity";
    /**
     * Intent extra key carrying the class name of the launcher activity that was asked for.
     */
    public static final String LAUNCHER_ACTIVITY_HOOK = "launcher_activity_hook";
    /**
     * Intent extra key holding true when the policy flow is chosen and false otherwise.
     */
    public static final String POLICY_ACTIVITY_HOOK = "policy_activity_hook";

    /**
     * Returns false rather than throwing when the activity is not declared in the package, since
     * getActivityInfo throws NameNotFoundException in that case.
     */
    private static boolean isActivityExist(PackageManager pm, String packageName, String activityName) {
        try {
            ComponentName componentName = new ComponentName(packageName, activityName);
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            return activityInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.i(TAG, "Activity not found: " + activityName);
            return false;
        }
    }

    private static Object getField(String cls, String field, Object target) {
        try {
            Field declaredField = Class.forName(cls).getDeclaredField(field);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object getField(Class cls, String field, Object target) {
        try {
            Field declaredField = cls.getDeclaredField(field);
            declaredField.setAccessible(true);
            return declaredField.get(target);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object getField(String cls, String field) {
        try {
            Class clazz = Class.forName(cls);
            Field declaredField = clazz.getDeclaredField(field);
            declaredField.setAccessible(true);
            // For a static field the object passed to get is ignored, so passing the Class itself
            // works.
            return declaredField.get(clazz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Field itself, made accessible, so the caller can read it against any instance;
     * it returns null if the field is absent.
     */
    private static Field getField(Class cls, String field) {
        try {
            Field declaredField = cls.getDeclaredField(field);
            declaredField.setAccessible(true);
            return declaredField;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void setField(Class cls, Object target, String field, Object value) {
        try {
            Field declaredField = cls.getDeclaredField(field);
            declaredField.setAccessible(true);
            declaredField.set(target, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class HookActivityActivityCompat extends ActivityCompat {
    }

    // Replaces the ActivityThread's Instrumentation so the launcher activity can be redirected.
    public static void hookLaunchActivity(Context context) {
        try {
            // Reads the context's ActivityThread from ContextImpl; this needs a ContextImpl
            // instance, as the field is read straight from the given context.
            Object mainThread = getField(Class.forName("android.app.ContextImpl"), "mMainThread", context);
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            // If the field lookup returns null, the get call throws and the outer catch only
            // prints it, leaving the original Instrumentation in place.
            Object instrumentation = getField(activityThreadClass, "mInstrumentation").get(mainThread);
            // The original Instrumentation is kept inside the proxy, which hands every activity
            // creation back to it.
            ProxyInstrumentation proxyInstrumentation = new ProxyInstrumentation((Instrumentation) instrumentation, context.getPackageManager(), context.getPackageName(), context);
            setField(activityThreadClass, mainThread, "mInstrumentation", proxyInstrumentation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up ActivityCompat.requestPermissions by reflection; the lookup result is not kept, so
     * if the class or method is absent a stack trace is printed.
     */
    public static void hookRequestPermission() {
        try {
            Class aClass = Class.forName("android.support.v4.app.ActivityCompat");
            aClass.getDeclaredMethod("requestPermissions", Activity.class, String[].class, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class ProxyInstrumentation extends Instrumentation {
        private Instrumentation instrumentation;
        private PackageManager packageManager;
        private String packageName;
        private Context context;

        public ProxyInstrumentation(Instrumentation instrumentation, PackageManager pm, String packageName, Context context) {
            this.instrumentation = instrumentation;
            this.packageManager = pm;
            this.packageName = packageName;
            this.context = context;
        }

        @Override
        public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
            String targetClassName = "";
            String action = intent.getAction();
            // Only an intent with ACTION_MAIN and CATEGORY_LAUNCHER is redirected; for any other
            // intent targetClassName stays empty and the original class is created.
            if (intent.getCategories() != null && !TextUtils.isEmpty(action) && action.equals(Intent.ACTION_MAIN) && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
                android.util.Log.i(TAG, "Hooking launcher activity. Original className: " + className);
                // Example: with isUseNativeSplash true, a launcher start always creates the splash
                // activity, in either branch below.
                targetClassName = FNConfigTapTap.isUseNativeSplash ? SPLASH_ACTIVITY_NAME : POLICY_ACTIVITY_NAME;
                boolean hasShowPermission = SharePrefUtils.getBooleanParam(context, "fn_sp_permission", "fn_has_show_per_dialog", false);
                // The policy branch runs only when the policy activity is declared and the saved
                // flag says the permission dialog has not been shown yet; then the launcher intent
                // creates the splash activity or the policy activity.
                if (isActivityExist(packageManager, packageName, POLICY_ACTIVITY_NAME) && !hasShowPermission) {
                    intent.putExtra(LAUNCHER_ACTIVITY_HOOK, className);
                    intent.putExtra(POLICY_ACTIVITY_HOOK, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    android.util.Log.i(TAG, "Found FNPolicyActivity, will hook policy flow. Original main: " + className);
                } else {
                    intent.putExtra(LAUNCHER_ACTIVITY_HOOK, className);
                    intent.putExtra(POLICY_ACTIVITY_HOOK, false);
                    android.util.Log.i(TAG, "FNPolicyActivity not found, hooking main activity: " + className);
                    // Without the native splash, clearing the target makes the fall-through below
                    // create the original launcher class, still carrying the extras just added.
                    if (!FNConfigTapTap.isUseNativeSplash) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        targetClassName = null;
                    }
                }
            }
            if (!TextUtils.isEmpty(targetClassName)) {
                android.util.Log.i(TAG, "intentName is " + targetClassName);
                return instrumentation.newActivity(cl, targetClassName, intent);
            }
            android.util.Log.i(TAG, "intentName is null, className is " + className);
            return instrumentation.newActivity(cl, className, intent);
        }
    }
}

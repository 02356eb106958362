/*
 * Shows a dialog that cannot be cancelled and stands in for the launcher screen. The 同意 button
 * stores a consent flag in shared preferences and starts the activity class named by an intent
 * extra. Both buttons finish this activity.
 */
package com.lanvelor.fnsdk.tool.privacy_policy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.util.SharePrefUtils;
import com.lanvelor.fnsdk.platform.HookUtil;

/**
 * 首次启动时替代游戏入口的隐私政策页：同意后记下并打开原入口 Activity，不同意则离开。
 */
public class FNPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用本游戏。我们会依据《用户协议》和《隐私政策》收集、使用必要的信息，"
                        + "用于账号登录、支付和游戏服务。请阅读并同意后开始游戏。")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Consent is stored under file fn_sp_permission and key
                        // fn_has_show_per_dialog before the launch step, so the flag is set even
                        // when the intent carries no launcher extra.
                        SharePrefUtils.setBooleanParam(FNPolicyActivity.this, "fn_sp_permission", "fn_has_show_per_dialog", true);
                        String launcher = getIntent().getStringExtra(HookUtil.LAUNCHER_ACTIVITY_HOOK);
                        // Without the extra, agreeing only finishes this screen and starts
                        // nothing.
                        if (launcher != null) {
                            startActivity(new Intent().setClassName(FNPolicyActivity.this, launcher));
                        }
                        finish();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        // With cancel turned off, the back key and touches outside cannot dismiss the dialog, so
        // one of the two buttons is the only way to leave this screen.
        dialog.setCancelable(false);
        dialog.show();
    }
}

package com.lanvelor.fnsdk.test;

public final class R {
    public static final class layout {
        public static final int fnsdk_pop_webview_dialog = 2131296313;
        public static final int fnsdk_pop_webview_helper_include = 2131296314;
        public static final int fnsdk_privacy_dialog_8 = 2131296315;
        public static final int fnsdk_privacy_dialog_disagree_tip_view_8 = 2131296316;
    }
    public static final class id {
        public static final int fn_webview_btn_back = 2131165506;
        public static final int fn_webview_btn_close = 2131165507;
        public static final int fn_webview_btn_forward = 2131165508;
        public static final int fn_webview_btn_refresh = 2131165509;
        public static final int fnsdk_pop_webview = 2131165510;
        public static final int fnsdk_privacy_btn_accept = 2131165511;
        public static final int fnsdk_privacy_btn_reject = 2131165512;
        public static final int fnsdk_privacy_disagree_view_btn_accept = 2131165513;
        public static final int fnsdk_privacy_disagree_view_btn_reject = 2131165514;
        public static final int fnsdk_privacy_disagree_view_scroll_content = 2131165515;
        public static final int fnsdk_privacy_disagree_view_tv_content = 2131165516;
        public static final int fnsdk_privacy_disagree_view_tv_title = 2131165517;
        public static final int fnsdk_privacy_scroll_content = 2131165518;
        public static final int fnsdk_privacy_tv_content = 2131165519;
        public static final int fnsdk_privacy_tv_title = 2131165520;
        public static final int fnsdk_progressbar = 2131165521;
        public static final int fnsdk_webview_frame = 2131165522;
        public static final int fnsdk_webview_helper = 2131165523;
        public static final int video_fullView = 2131165733;
    }
    public static final class drawable {
        public static final int fn_little_user_privacy_agree_btn_8 = 2131099782;
        public static final int fn_little_user_privacy_disagree_btn_8 = 2131099783;
        public static final int fnsdk_pop_loading_circle = 2131099786;
        public static final int fnsdk_pop_loading_text = 2131099787;
        public static final int fnsdk_pop_webview_btn_back = 2131099788;
        public static final int fnsdk_pop_webview_btn_back_red = 2131099789;
        public static final int fnsdk_pop_webview_btn_back_selector = 2131099790;
        public static final int fnsdk_pop_webview_btn_back_white = 2131099791;
        public static final int fnsdk_pop_webview_btn_close_red = 2131099792;
        public static final int fnsdk_pop_webview_btn_close_selector = 2131099793;
        public static final int fnsdk_pop_webview_btn_close_white = 2131099794;
        public static final int fnsdk_pop_webview_btn_forward = 2131099795;
        public static final int fnsdk_pop_webview_btn_forward_red = 2131099796;
        public static final int fnsdk_pop_webview_btn_forward_selector = 2131099797;
        public static final int fnsdk_pop_webview_btn_forward_white = 2131099798;
        public static final int fnsdk_pop_webview_btn_refresh = 2131099799;
        public static final int fnsdk_pop_webview_btn_refresh_red = 2131099800;
        public static final int fnsdk_pop_webview_btn_refresh_selector = 2131099801;
        public static final int fnsdk_pop_webview_btn_refresh_white = 2131099802;
        public static final int fnsdk_pop_webview_progressbar = 2131099803;
        public static final int fnsdk_privacy_dialog_bg_8 = 2131099804;
    }
}

package com.taptap.sdk.achievement;

public final class R {
    public static final class drawable {
        public static final int achv_toast_icon = 0x7f060064;
        public static final int bg_achievement_toast = 0x7f060066;
        public static final int bg_web_loading = 0x7f06006e;
    }

    public static final class id {
        public static final int achv_toast_achievement_name = 0x7f0700b0;
        public static final int achv_toast_achievement_tips = 0x7f0700b1;
        public static final int achv_toast_content = 0x7f0700b2;
        public static final int achv_toast_icon = 0x7f0700b3;
        public static final int achv_web_close = 0x7f0700b4;
        public static final int achv_web_container = 0x7f0700b5;
        public static final int achv_web_webview = 0x7f0700b6;
        public static final int container = 0x7f0700f9;
    }

    public static final class layout {
        public static final int fragment_achievement_web = 0x7f09003d;
        public static final int layout_achievement_toast = 0x7f090050;
    }

    public static final class string {
        public static final int achievement_tips_text = 0x7f0b0030;
    }
}

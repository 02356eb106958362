package com.taptap.payment.wechat;

public final class R {
    public static final class drawable {
        public static final int tap_wechat_activity_background = 0x7f0600d3;
    }

    public static final class id {
        public static final int web_view = 0x7f07022f;
    }

    public static final class layout {
        public static final int activity_wechat_web = 0x7f09002a;
    }
}

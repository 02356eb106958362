package com.taptap.payment.alipaycn;

public final class R {

    public static final class layout {
        public static final int activity_alipay_web = 2131296296;
    }

    public static final class id {
        public static final int web_view = 2131165743;
    }

    public static final class drawable {
        public static final int tap_alipay_activity_background = 2131099856;
    }
}

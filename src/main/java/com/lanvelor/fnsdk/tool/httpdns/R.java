package com.lanvelor.fnsdk.tool.httpdns;

public final class R {

    public static final class id {
        public static final int fn_tv_msg = 2131165505;
    }

    public static final class layout {
        public static final int fnsdk_demo_activity_main = 0x7f030000;

        private layout() {
        }
    }
}

package com.lanvelor.fnsdk.tool.privacy_policy;

public final class R {

    public static final class string {
        public static final int fnsdk_demo_app_name = 2131427402;
    }

    public static final class layout {
        public static final int activity_policy = 2131296297;
    }

    public static final class drawable {
        public static final int fnsdk_demo_app_icon = 2130771968;

        private drawable() {
        }
    }

    public static final class id {
        public static final int fn_btn_clear = 2131165485;
        public static final int fn_div_line_title = 2131165486;
        public static final int fn_layout_all = 2131165487;
        public static final int fn_layout_custom = 2131165488;
        public static final int fn_layout_trace = 2131165489;
        public static final int fn_line_for_horizontal = 2131165490;
        public static final int fn_line_for_vertical = 2131165491;
        public static final int fn_list = 2131165492;
        public static final int fn_panel_layout = 2131165493;
        public static final int fn_panel_layout_content = 2131165494;
        public static final int fn_panel_layout_title = 2131165495;
        public static final int fn_panel_layout_title_extra = 2131165496;
        public static final int fn_panel_layout_title_tab = 2131165497;
        public static final int fn_panel_tab_btn = 2131165498;
        public static final int fn_panel_tab_btn_bg = 2131165499;
        public static final int fn_title = 2131165502;
        public static final int fn_trace_tv_expand = 2131165503;
        public static final int fn_trace_tv_msg = 2131165504;
    }

    public static final class xml {
        public static final int fn_file_paths = 2131623938;
    }
}

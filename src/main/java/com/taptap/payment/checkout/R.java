package com.taptap.payment.checkout;

public final class R {

    public static final class style {
        public static final int Theme = 2131493255;
        public static final int Theme_International = 2131493257;
        public static final int WindowStyle = 2131493261;
        public static final int WindowStyle_Fullscreen = 2131493262;
        public static final int WindowStyle_NoActionBar = 2131493263;
        public static final int WindowStyle_NoTitleBar = 2131493264;
        public static final int WindowStyle_Translucent = 2131493265;
        public static final int WindowStyle_Translucent_Fullscreen = 2131493266;
        public static final int WindowStyle_Translucent_NoActionBar = 2131493267;
        public static final int WindowStyle_Translucent_NoTitleBar = 2131493268;
    }

    public static final class navigation {
        public static final int graph = 2131820544;
    }

    public static final class string {
        public static final int tc_activity_order_title = 2131427494;
        public static final int tc_activity_payment_loading_failed = 2131427495;
        public static final int tc_dialog_confirm_payment_button_cancel = 2131427496;
        public static final int tc_dialog_confirm_payment_button_sure = 2131427497;
        public static final int tc_dialog_confirm_payment_content = 2131427498;
        public static final int tc_dialog_confirm_payment_title = 2131427499;
        public static final int tc_dialog_confirm_region_cancel = 2131427500;
        public static final int tc_dialog_confirm_region_confirm = 2131427501;
        public static final int tc_dialog_confirm_region_content = 2131427502;
        public static final int tc_dialog_confirm_region_title = 2131427503;
        public static final int tc_double_confirm_payment_error = 2131427504;
        public static final int tc_page_payment_choose_your_country = 2131427505;
        public static final int tc_page_payment_create_card_info_title = 2131427506;
        public static final int tc_page_payment_create_new_card_title = 2131427507;
        public static final int tc_page_payment_error = 2131427508;
        public static final int tc_page_payment_got_it = 2131427509;
        public static final int tc_page_payment_load_more_channel = 2131427510;
        public static final int tc_page_payment_not_available = 2131427511;
        public static final int tc_page_payment_offer_detail = 2131427512;
        public static final int tc_page_payment_processing = 2131427513;
        public static final int tc_page_payment_refund_policy_title = 2131427514;
        public static final int tc_page_payment_succeed = 2131427515;
        public static final int tc_page_payment_terms_refund_policy_pefix = 2131427516;
        public static final int tc_page_payment_terms_refund_policy_suffix = 2131427517;
        public static final int tc_page_payment_terms_title = 2131427518;
        public static final int tc_page_payment_title = 2131427519;
        public static final int tc_page_purchase_input_card_invalid = 2131427520;
        public static final int tc_page_purchase_on_internal_server_error = 2131427521;
        public static final int tc_page_purchase_on_network_error = 2131427522;
        public static final int tc_page_purchase_on_payment_canceled = 2131427523;
        public static final int tc_page_purchase_on_payment_currency_code_not_support = 2131427524;
        public static final int tc_page_purchase_on_payment_failed = 2131427525;
        public static final int tc_page_purchase_on_sandbox_not_support = 2131427526;
        public static final int tc_page_purchase_on_time_not_sync = 2131427527;
        public static final int tc_page_purchase_on_too_many_request = 2131427528;
        public static final int tc_page_purchase_pay = 2131427529;
        public static final int tc_page_purchase_payment_methods_fee = 2131427530;
        public static final int tc_page_purchase_payment_methods_last_used = 2131427531;
        public static final int tc_page_purchase_payment_methods_other_payment_methods = 2131427532;
        public static final int tc_page_purchase_payment_methods_title = 2131427533;
        public static final int tc_page_purchase_payment_methods_use_new_card = 2131427534;
        public static final int tc_page_purchase_product_tax = 2131427535;
        public static final int tc_page_purchase_region_description = 2131427536;
        public static final int tc_page_purchase_region_title = 2131427537;
        public static final int tc_page_purchase_select_a_payment_method = 2131427538;
        public static final int tc_page_purchase_subtotal = 2131427539;
        public static final int tc_page_purchase_title = 2131427540;
        public static final int tc_page_region_change_region_failed = 2131427541;
        public static final int tc_page_region_search = 2131427542;
        public static final int tc_page_region_search_region = 2131427543;
        public static final int tc_page_region_title = 2131427544;
        public static final int tc_payment_error_account_anomaly = 2131427545;
        public static final int tc_payment_error_account_transaction_limit_exceeded = 2131427546;
        public static final int tc_payment_error_balance_is_insufficient = 2131427547;
    }

    public static final class layout {
        public static final int tc_activity_payment = 2131296345;
        public static final int tc_activity_payment_webview = 2131296346;
        public static final int tc_dialog_confirm_payment = 2131296347;
        public static final int tc_dialog_confirm_region = 2131296348;
        public static final int tc_loading_widget_layout = 2131296349;
        public static final int tc_page_create_new_card = 2131296350;
        public static final int tc_page_payment_result = 2131296351;
        public static final int tc_page_purchase = 2131296352;
        public static final int tc_payment_channel_create_new_card_item = 2131296353;
        public static final int tc_payment_channel_item = 2131296354;
        public static final int tc_payment_choose_region_item = 2131296355;
        public static final int tc_payment_offer_detail_item = 2131296356;
        public static final int tc_payment_product_detail_item = 2131296357;
        public static final int tc_payment_view_all_channel = 2131296358;
    }

    public static final class id {
        public static final int add_card_info_bg = 2131165370;
        public static final int add_icon = 2131165371;
        public static final int app_name = 2131165383;
        public static final int cancel = 2131165407;
        public static final int card_1 = 2131165409;
        public static final int card_2 = 2131165410;
        public static final int card_3 = 2131165411;
        public static final int card_4 = 2131165412;
        public static final int card_5 = 2131165413;
        public static final int card_6 = 2131165414;
        public static final int channel_hint = 2131165419;
        public static final int channel_icon = 2131165420;
        public static final int channel_name = 2131165421;
        public static final int check_channel = 2131165422;
        public static final int close = 2131165425;
        public static final int confirm = 2131165430;
        public static final int content = 2131165227;
        public static final int create_new_card_page = 2131165437;
        public static final int error_group = 2131165477;
        public static final int error_text = 2131165478;
        public static final int got_it = 2131165536;
        public static final int icon = 2131165248;
        public static final int line = 2131165577;
        public static final int line1 = 2131165255;
        public static final int line2 = 2131165578;
        public static final int line3 = 2131165256;
        public static final int loading = 2131165589;
        public static final int loading_widget = 2131165590;
        public static final int main = 2131165594;
        public static final int name = 2131165598;
        public static final int navigation_graph = 2131165601;
        public static final int navigation_host_fragment = 2131165602;
        public static final int newCardToPurchaseResultPage = 2131165605;
        public static final int offer_text = 2131165609;
        public static final int origin_price = 2131165612;
        public static final int over = 2131165613;
        public static final int pay = 2131165621;
        public static final int pay_succeed = 2131165622;
        public static final int payment_details = 2131165623;
        public static final int payment_result_page = 2131165624;
        public static final int product_detail = 2131165630;
        public static final int product_name = 2131165631;
        public static final int progress = 2131165632;
        public static final int progress_group = 2131165633;
        public static final int progressing_succeed = 2131165634;
        public static final int progressing_text = 2131165635;
        public static final int purchase_page = 2131165636;
        public static final int real_price = 2131165638;
        public static final int region_name = 2131165640;
        public static final int retry = 2131165642;
        public static final int root = 2131165645;
        public static final int succeed_group = 2131165670;
        public static final int tc_create_new_card_view = 2131165683;
        public static final int terms = 2131165684;
        public static final int title = 2131165311;
        public static final int toCreateNewCardPage = 2131165688;
        public static final int toPayPage = 2131165689;
        public static final int web_view = 2131165743;
    }

    public static final class dimen {
        public static final int tc_Theme_ActionBarSize = 2131034244;
        public static final int tc_page_result_height = 2131034245;
    }

    public static final class drawable {
        public static final int tc_activity_background = 2131099875;
        public static final int tc_dialog_cancel_button_bg = 2131099876;
        public static final int tc_dialog_confirm_region_bg = 2131099877;
        public static final int tc_icon_add_new_card = 2131099878;
        public static final int tc_icon_checked = 2131099879;
        public static final int tc_icon_close = 2131099880;
        public static final int tc_icon_left_arrow = 2131099881;
        public static final int tc_icon_payment_succeed = 2131099882;
        public static final int tc_icon_retry = 2131099883;
        public static final int tc_icon_right_arrow = 2131099884;
        public static final int tc_icon_support_card_1 = 2131099885;
        public static final int tc_icon_support_card_2 = 2131099886;
        public static final int tc_icon_support_card_3 = 2131099887;
        public static final int tc_icon_support_card_4 = 2131099888;
        public static final int tc_icon_support_card_5 = 2131099889;
        public static final int tc_icon_support_card_6 = 2131099890;
        public static final int tc_page_purchase_product_detail_background = 2131099891;
        public static final int tc_payment_channel_checkbox_bg = 2131099892;
        public static final int tc_payment_channel_checkbox_gray = 2131099893;
        public static final int tc_payment_checkbox_selected_channel = 2131099894;
        public static final int tc_payment_checkbox_un_select_channel = 2131099895;
        public static final int tc_payment_new_card_add_bg = 2131099896;
        public static final int tc_payment_offer_icon = 2131099897;
        public static final int tc_payment_pay_available_bg = 2131099898;
        public static final int tc_payment_stripe_create_card_bg = 2131099899;
    }

    public static final class font {
        public static final int pp_neue_montreal = 2131689472;
        public static final int pp_neue_montreal_bold = 2131689473;
        public static final int pp_neue_montreal_bolditalic = 2131689474;
        public static final int pp_neue_montreal_italic = 2131689475;
        public static final int pp_neue_montreal_medium = 2131689476;
        public static final int pp_neue_montreal_regular = 2131689477;
    }
}

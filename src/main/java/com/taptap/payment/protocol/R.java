package com.taptap.payment.protocol;

public final class R {
    public static final class string {
        public static final int double_confirm_payment_error = 0x7f0b0042;
        public static final int page_purchase_on_internal_server_error = 0x7f0b008a;
        public static final int page_purchase_on_network_error = 0x7f0b008b;
        public static final int page_purchase_on_payment_canceled = 0x7f0b008c;
        public static final int page_purchase_on_payment_currency_code_not_support = 0x7f0b008d;
        public static final int page_purchase_on_payment_failed = 0x7f0b008e;
        public static final int page_purchase_on_sandbox_not_support = 0x7f0b008f;
        public static final int page_purchase_on_time_not_sync = 0x7f0b0090;
        public static final int page_purchase_on_too_many_request = 0x7f0b0091;
        public static final int wechat_pay_not_install = 0x7f0b00dc;
    }

    public static final class color {
        public static final int tc_TapInternational_Color_Black10 = 0x7f0400b5;
        public static final int tc_TapInternational_Color_Black20 = 0x7f0400b6;
        public static final int tc_TapInternational_Color_Black30 = 0x7f0400b7;
        public static final int tc_TapInternational_Color_Black40 = 0x7f0400b8;
        public static final int tc_TapInternational_Color_Black50 = 0x7f0400b9;
        public static final int tc_TapInternational_Color_Black60 = 0x7f0400ba;
        public static final int tc_TapInternational_Color_Black70 = 0x7f0400bb;
        public static final int tc_TapInternational_Color_Blue40 = 0x7f0400bc;
        public static final int tc_TapInternational_Color_Blue60 = 0x7f0400bd;
        public static final int tc_TapInternational_Color_Blue80 = 0x7f0400be;
        public static final int tc_TapInternational_Color_Border = 0x7f0400bf;
        public static final int tc_TapInternational_Color_Caption = 0x7f0400c0;
        public static final int tc_TapInternational_Color_Coral40 = 0x7f0400c1;
        public static final int tc_TapInternational_Color_Coral60 = 0x7f0400c2;
        public static final int tc_TapInternational_Color_Coral80 = 0x7f0400c3;
        public static final int tc_TapInternational_Color_Divider = 0x7f0400c4;
        public static final int tc_TapInternational_Color_Green40 = 0x7f0400c5;
        public static final int tc_TapInternational_Color_Green60 = 0x7f0400c6;
        public static final int tc_TapInternational_Color_Green80 = 0x7f0400c7;
        public static final int tc_TapInternational_Color_Lilac40 = 0x7f0400c8;
        public static final int tc_TapInternational_Color_Lilac60 = 0x7f0400c9;
        public static final int tc_TapInternational_Color_Lilac80 = 0x7f0400ca;
        public static final int tc_TapInternational_Color_Modal = 0x7f0400cb;
        public static final int tc_TapInternational_Color_Overlay = 0x7f0400cc;
        public static final int tc_TapInternational_Color_Overlay_white = 0x7f0400cd;
        public static final int tc_TapInternational_Color_PrimaryBlack = 0x7f0400ce;
        public static final int tc_TapInternational_Color_PrimaryBlue = 0x7f0400cf;
        public static final int tc_TapInternational_Color_PrimaryCoral = 0x7f0400d0;
        public static final int tc_TapInternational_Color_PrimaryGreen = 0x7f0400d1;
        public static final int tc_TapInternational_Color_PrimaryLilac = 0x7f0400d2;
        public static final int tc_TapInternational_Color_PrimaryWhite = 0x7f0400d3;
        public static final int tc_TapInternational_Color_White10 = 0x7f0400d4;
        public static final int tc_TapInternational_Color_White20 = 0x7f0400d5;
        public static final int tc_TapInternational_Color_White_Body = 0x7f0400d6;
    }

    public static final class style {
        public static final int TapInternational = 0x7f0c0161;
        public static final int TapInternational_TextAppearance = 0x7f0c0162;
        public static final int TapInternational_TextAppearance_Body = 0x7f0c0163;
        public static final int TapInternational_TextAppearance_Body_12 = 0x7f0c0164;
        public static final int TapInternational_TextAppearance_Body_13 = 0x7f0c0165;
        public static final int TapInternational_TextAppearance_Body_14 = 0x7f0c0166;
        public static final int TapInternational_TextAppearance_Body_16 = 0x7f0c0167;
        public static final int TapInternational_TextAppearance_Body_16_Bold = 0x7f0c0168;
        public static final int TapInternational_TextAppearance_Body_16_Italic = 0x7f0c0169;
        public static final int TapInternational_TextAppearance_Caption = 0x7f0c016a;
        public static final int TapInternational_TextAppearance_Caption_10 = 0x7f0c016b;
        public static final int TapInternational_TextAppearance_Caption_11 = 0x7f0c016c;
        public static final int TapInternational_TextAppearance_Caption_11_Bold = 0x7f0c016d;
        public static final int TapInternational_TextAppearance_Caption_8 = 0x7f0c016e;
        public static final int TapInternational_TextAppearance_Caption_8_Bold = 0x7f0c016f;
        public static final int TapInternational_TextAppearance_Heading = 0x7f0c0170;
        public static final int TapInternational_TextAppearance_Heading_12 = 0x7f0c0171;
        public static final int TapInternational_TextAppearance_Heading_12_Bold = 0x7f0c0172;
        public static final int TapInternational_TextAppearance_Heading_12_Bold_Italic = 0x7f0c0173;
        public static final int TapInternational_TextAppearance_Heading_13 = 0x7f0c0174;
        public static final int TapInternational_TextAppearance_Heading_13_Bold = 0x7f0c0175;
        public static final int TapInternational_TextAppearance_Heading_14 = 0x7f0c0176;
        public static final int TapInternational_TextAppearance_Heading_14_Bold = 0x7f0c0177;
        public static final int TapInternational_TextAppearance_Heading_14_Bold_Italic = 0x7f0c0178;
        public static final int TapInternational_TextAppearance_Heading_16 = 0x7f0c0179;
        public static final int TapInternational_TextAppearance_Heading_16_Bold = 0x7f0c017a;
        public static final int TapInternational_TextAppearance_Heading_16_Bold_Italic = 0x7f0c017b;
        public static final int TapInternational_TextAppearance_Heading_20 = 0x7f0c017c;
        public static final int TapInternational_TextAppearance_Heading_20_Bold = 0x7f0c017d;
        public static final int TapInternational_TextAppearance_Heading_20_Bold_Italic = 0x7f0c017e;
        public static final int TapInternational_TextAppearance_Heading_24 = 0x7f0c017f;
        public static final int TapInternational_TextAppearance_Heading_24_Bold = 0x7f0c0180;
        public static final int TapInternational_TextAppearance_Heading_24_Bold_Italic = 0x7f0c0181;
        public static final int TapInternational_TextAppearance_Heading_36 = 0x7f0c0182;
        public static final int TapInternational_TextAppearance_Heading_36_Bold = 0x7f0c0183;
        public static final int TapInternational_TextAppearance_Heading_68 = 0x7f0c0184;
        public static final int TapInternational_TextAppearance_Heading_68_Bold = 0x7f0c0185;
        public static final int TapInternational_TextAppearance_Heading_68_Bold_Italic = 0x7f0c0186;
    }
}

package com.norromex.mars;

public final class R {

    public static final class attr {
        public static final int acalcheight = 2130771973;
        public static final int aheight = 2130771972;
        public static final int awidth = 2130771971;
        public static final int bg = 2130771968;
        public static final int rotate = 2130771969;
        public static final int src = 2130771970;
    }

    public static final class color {
        public static final int TextColor = 2131034125;
        public static final int bgColor = 2131034126;
        public static final int black = 2131034113;
        public static final int blue = 2131034114;
        public static final int darkgrey = 2131034116;
        public static final int darkgrey2 = 2131034117;
        public static final int grey = 2131034115;
        public static final int half_transparent = 2131034124;
        public static final int lightgrey = 2131034119;
        public static final int lightransparent = 2131034121;
        public static final int mm_btn_text = 2131034129;
        public static final int mm_style_one_btn_text = 2131034130;
        public static final int mm_style_two_btn_text = 2131034131;
        public static final int navpage = 2131034123;
        public static final int royalblue = 2131034128;
        public static final int semitransparent = 2131034120;
        public static final int steelblue = 2131034127;
        public static final int toasterro = 2131034118;
        public static final int transparent = 2131034122;
        public static final int white = 2131034112;
    }

    public static final class dimen {
        public static final int BasicTextSize = 2131099649;
        public static final int ChattingContentMinHeight = 2131099655;
        public static final int ChattingTextSize = 2131099654;
        public static final int ConversationItemHeight = 2131099657;
        public static final int LargeAvatarSize = 2131099658;
        public static final int LargeTextSize = 2131099648;
        public static final int LargestTextSize = 2131099653;
        public static final int PreferenceItemHeight = 2131099656;
        public static final int SmallTextSize = 2131099651;
        public static final int SmallerTextSize = 2131099652;
        public static final int TitleTextSize = 2131099650;
    }

    public static final class drawable {
        public static final int actionsheet_black_button = 2130837504;
        public static final int actionsheet_black_button_selected = 2130837505;
        public static final int actionsheet_panel = 2130837506;
        public static final int actionsheet_sendicon_favor = 2130837507;
        public static final int actionsheet_sendicon_qq = 2130837508;
        public static final int actionsheet_sendicon_sinaweibo = 2130837509;
        public static final int actionsheet_sendicon_square = 2130837510;
        public static final int actionsheet_sendicon_tencentweibo = 2130837511;
        public static final int actionsheet_sendicon_weiixn = 2130837512;
        public static final int back = 2130837513;
        public static final int biankuang = 2130837514;
        public static final int biankuang_pressed = 2130837515;
        public static final int biankuang_pressed2 = 2130837516;
        public static final int btn_style_alert_dialog_background = 2130837517;
        public static final int btn_style_alert_dialog_button = 2130837518;
        public static final int btn_style_alert_dialog_button_normal = 2130837519;
        public static final int btn_style_alert_dialog_button_pressed = 2130837520;
        public static final int btn_style_alert_dialog_cancel = 2130837521;
        public static final int btn_style_alert_dialog_cancel_normal = 2130837522;
        public static final int btn_style_alert_dialog_special = 2130837523;
        public static final int btn_style_alert_dialog_special_normal = 2130837524;
        public static final int btn_style_alert_dialog_special_pressed = 2130837525;
        public static final int btn_style_one = 2130837526;
        public static final int btn_style_one_disabled = 2130837527;
        public static final int btn_style_one_focused = 2130837528;
        public static final int btn_style_one_normal = 2130837529;
        public static final int btn_style_one_pressed = 2130837530;
        public static final int copy = 2130837531;
        public static final int copy_active_1 = 2130837532;
        public static final int copy_active_4 = 2130837533;
        public static final int copy_active_transparent = 2130837534;
        public static final int copy_gray = 2130837535;
        public static final int copy_ic_action = 2130837536;
        public static final int copy_pressed = 2130837537;
        public static final int copy_pressed_transparent = 2130837538;
        public static final int cut_ic_action = 2130837539;
        public static final int emotion_item_bg2 = 2130837540;
        public static final int font_button1 = 2130837541;
        public static final int font_button2 = 2130837542;
        public static final int font_button3 = 2130837543;
        public static final int font_button4 = 2130837544;
        public static final int font_selected = 2130837545;
        public static final int frame3 = 2130837546;
        public static final int ic_dialog_alert = 2130837547;
        public static final int ic_launcher = 2130837548;
        public static final int ic_launcher_small = 2130837549;
        public static final int ic_launcher_small2 = 2130837550;
        public static final int juhua = 2130837551;
        public static final int juhua_pressed = 2130837552;
        public static final int juhua_pressed2 = 2130837553;
        public static final int main_background = 2130837554;
        public static final int mars = 2130837555;
        public static final int mars_pressed = 2130837556;
        public static final int mars_pressed2 = 2130837557;
        public static final int mm_trans = 2130837558;
        public static final int normal = 2130837559;
        public static final int normal_pressed = 2130837560;
        public static final int normal_pressed2 = 2130837561;
        public static final int selector_actionsheet_black_button = 2130837562;
        public static final int selector_emotion_mask = 2130837563;
        public static final int send = 2130837564;
        public static final int send_gray_1 = 2130837565;
        public static final int send_gray_4 = 2130837566;
        public static final int send_hover_1 = 2130837567;
        public static final int send_hover_4 = 2130837568;
        public static final int send_ic_action = 2130837569;
        public static final int send_normal_1 = 2130837570;
        public static final int send_normal_4 = 2130837571;
        public static final int send_normal_transparent = 2130837572;
        public static final int send_pressed_transparent = 2130837573;
        public static final int setting_normal_1 = 2130837574;
        public static final int setting_normal_4 = 2130837575;
        public static final int title = 2130837576;
        public static final int title_bg = 2130837577;
        public static final int trad = 2130837578;
        public static final int trad_pressed = 2130837579;
        public static final int trad_pressed2 = 2130837580;
    }

    public static final class id {
        public static final int ad_layout_down = 2131296273;
        public static final int back = 2131296266;
        public static final int bottom_bar = 2131296274;
        public static final int button_cancel = 2131296261;
        public static final int button_copy = 2131296276;
        public static final int content_list = 2131296260;
        public static final int content_view_image = 2131296277;
        public static final int content_view_progress = 2131296279;
        public static final int content_view_text1 = 2131296278;
        public static final int edit_text = 2131296275;
        public static final int font_frame = 2131296268;
        public static final int imageView1 = 2131296264;
        public static final int info_wv = 2131296280;
        public static final int popup_icon = 2131296257;
        public static final int popup_layout = 2131296256;
        public static final int popup_text = 2131296258;
        public static final int root_view = 2131296262;
        public static final int send = 2131296265;
        public static final int style_button1 = 2131296269;
        public static final int style_button2 = 2131296270;
        public static final int style_button3 = 2131296271;
        public static final int style_button4 = 2131296272;
        public static final int text_style = 2131296267;
        public static final int text_title = 2131296259;
        public static final int top_bar = 2131296263;
    }

    public static final class layout {
        public static final int alert_dialog_icon_menu_item_layout = 2130903040;
        public static final int alert_dialog_icon_menu_layout = 2130903041;
        public static final int alert_dialog_menu_layout = 2130903042;
        public static final int alert_dialog_menu_list_layout = 2130903043;
        public static final int alert_dialog_menu_list_layout_cancel = 2130903044;
        public static final int alert_dialog_menu_list_layout_special = 2130903045;
        public static final int alert_dialog_menu_list_layout_title = 2130903046;
        public static final int entry = 2130903047;
        public static final int home_view = 2130903048;
        public static final int view_downloading_notify = 2130903049;
        public static final int webalert = 2130903050;
    }

    public static final class string {
        public static final int app_cancel = 2131165192;
        public static final int app_name = 2131165184;
        public static final int app_ok = 2131165191;
        public static final int copy = 2131165190;
        public static final int home_menu_share = 2131165193;
        public static final int mars1 = 2131165185;
        public static final int mars2 = 2131165186;
        public static final int send = 2131165189;
        public static final int simple_zh = 2131165188;
        public static final int text_hint = 2131165194;
        public static final int text_hint_mars1 = 2131165195;
        public static final int text_hint_mars2 = 2131165196;
        public static final int text_hint_mars3 = 2131165197;
        public static final int trad_zh = 2131165187;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230733;
        public static final int AppTheme = 2131230734;
        public static final int BindSinaText = 2131230725;
        public static final int DataSheetAnimation = 2131230732;
        public static final int HomeButtonText = 2131230728;
        public static final int MMButton = 2131230730;
        public static final int MMLineActionButton = 2131230731;
        public static final int MMLineButton = 2131230729;
        public static final int MMTheme_DataSheet = 2131230735;
        public static final int NavButtonText = 2131230726;
        public static final int SettingsCopyrightText = 2131230724;
        public static final int SettingsText = 2131230721;
        public static final int SettingsVersionText = 2131230723;
        public static final int Theme_Transparent = 2131230720;
        public static final int TitleText = 2131230722;
        public static final int TogButtonText = 2131230727;
    }

    public static final class anim {
        public static final int push_down_out = 2130968576;
        public static final int push_up_in = 2130968577;
        public static final int translate_left = 2130968578;
        public static final int translate_right = 2130968579;
        public static final int umeng_xp_fade_in = 2130968580;
        public static final int umeng_xp_fade_out = 2130968581;
        public static final int umeng_xp_large_gallery_in = 2130968582;
        public static final int umeng_xp_progressbar = 2130968583;
        public static final int umeng_xp_push_down_out = 2130968584;
        public static final int umeng_xp_push_up_in = 2130968585;
        public static final int umeng_xp_push_up_out = 2130968586;
        public static final int umeng_xp_slide_in_from_bottom = 2130968587;
        public static final int umeng_xp_slide_in_from_left = 2130968588;
        public static final int umeng_xp_slide_in_from_right = 2130968589;
        public static final int umeng_xp_slide_in_from_top = 2130968590;
        public static final int umeng_xp_slide_out_from_bottom = 2130968591;
        public static final int umeng_xp_slide_out_from_left = 2130968592;
        public static final int umeng_xp_slide_out_from_right = 2130968593;
        public static final int umeng_xp_slide_out_from_top = 2130968594;
        public static final int umeng_xp_zoom_in = 2130968595;
        public static final int umeng_xp_zoom_out = 2130968596;
        public static final int zoom_out_enter = 2130968597;
        public static final int zoom_out_exit = 2130968598;
    }

    public static final class styleable {
        public static final int[] AspectKeptContainer = {2130771970};
        public static final int[] GifView = {2130771968, 2130771969};
        public static final int[] RatioLinearLayout = {2130771971, 2130771972, 2130771973};
        public static final int AspectKeptContainer_src = 0;
        public static final int GifView_bg = 0;
        public static final int GifView_rotate = 1;
        public static final int RatioLinearLayout_awidth = 0;
        public static final int RatioLinearLayout_aheight = 1;
        public static final int RatioLinearLayout_acalcheight = 2;
    }
}

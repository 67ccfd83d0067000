package com.geetest.onelogin;

public final class R {

    public static final class id {
        public static final int gt_one_login_root_layout = 2131297637;
        public static final int gt_one_login_logo = 2131297628;
        public static final int gt_one_login_logo_weight = 2131297629;
        public static final int gt_one_login_number_tv = 2131297634;
        public static final int gt_one_login_param_tv = 2131297635;
        public static final int gt_one_login_switch_layout = 2131297644;
        public static final int gt_one_login_switch_tv = 2131297645;
        public static final int gt_one_login_privacy_ll = 2131297636;
        public static final int gt_one_login_check_wrapper = 2131297626;
        public static final int gt_one_login_check = 2131297625;
        public static final int gt_one_login_login_tv = 2131297627;
        public static final int gt_one_login_main_layout = 2131297630;
        public static final int gt_one_login_nav_iv = 2131297631;
        public static final int gt_one_login_nav_title = 2131297633;
        public static final int gt_one_login_nav_layout = 2131297632;
        public static final int gt_one_login_submit_layout = 2131297642;
        public static final int gt_one_login_submit_tv = 2131297643;
        public static final int gt_one_login_submit_iv = 2131297641;
        public static final int gt_one_login_submit_gif = 2131297640;
        public static final int gt_one_login_web_nav_layout = 2131297647;
        public static final int gt_one_login_weight = 2131297648;
        public static final int gt_one_login_second_root_layout = 2131297639;
        public static final int gt_one_login_web_bg_layout = 2131297646;
        public static final int gt_one_login_scroll_child = 2131297638;
        public static final int gt_access_agree_btn = 2131297621;
        public static final int gt_access_disagree_btn = 2131297622;
        public static final int gt_one_login_auth_dialog_title = 2131297624;
        public static final int gt_one_login_auth_dialog_content = 2131297623;
        public static final int immersion_fits_layout_overlap = 2131298007;
        public static final int immersion_status_bar_view = 2131298009;
        public static final int immersion_navigation_bar_view = 2131298008;
        public static final int action_bar_container = 2131296341;
    }

    public static final class drawable {
        public static final int gt_one_login_logo = 2131232302;
        public static final int gt_one_login_bg = 2131232292;
        public static final int gt_one_login_btn = 2131232293;
        public static final int gt_one_login_btn_normal = 2131232294;
        public static final int gt_one_login_btn_pressed = 2131232295;
        public static final int gt_one_login_btn_unchecked = 2131232296;
        public static final int gt_one_login_btn_unchecked_normal = 2131232297;
        public static final int gt_one_login_btn_unchecked_pressed = 2131232298;
        public static final int gt_one_login_checked = 2131232299;
        public static final int gt_one_login_dialog_bg = 2131232300;
        public static final int gt_one_login_auth_dialog_disagree_btn = 2131232289;
        public static final int gt_one_login_auth_dialog_disagree_btn_normal = 2131232290;
        public static final int gt_one_login_auth_dialog_disagree_btn_pressed = 2131232291;
        public static final int gt_one_login_ic_chevron_left_black = 2131232301;
        public static final int gt_one_login_unchecked = 2131232303;
        public static final int umcsdk_load_dot_white = 2131236651;
    }

    public static final class xml {
        public static final int network_security_config = 2132148228;
    }

    public static final class layout {
        public static final int gt_activity_one_login = 2131493627;
        public static final int gt_activity_one_login_scroll = 2131493628;
        public static final int gt_activity_one_login_web = 2131493629;
        public static final int gt_dialog_one_login = 2131493630;
        public static final int gt_dialog_one_login_privacy = 2131493631;
        public static final int gt_one_login_content = 2131493632;
        public static final int gt_one_login_nav = 2131493633;
    }

    public static final class style {
        public static final int GtOneLoginTheme = 2131951877;
        public static final int GtOneLoginDialogTheme = 2131951876;
    }

    public static final class string {
        public static final int gt_one_login_auth_btn = 2131886725;
        public static final int gt_one_login_back = 2131886726;
        public static final int gt_one_login_checked = 2131886727;
        public static final int gt_one_login_slogan_cm = 2131886728;
        public static final int gt_one_login_slogan_ct = 2131886729;
        public static final int gt_one_login_slogan_cu = 2131886730;
        public static final int gt_one_login_switch_account = 2131886731;
        public static final int gt_one_login_term_agree = 2131886732;
        public static final int gt_one_login_term_connect_1 = 2131886733;
        public static final int gt_one_login_term_connect_2 = 2131886734;
        public static final int gt_one_login_term_connect_3 = 2131886735;
        public static final int gt_one_login_term_connect_4 = 2131886736;
        public static final int gt_one_login_term_disagree = 2131886737;
        public static final int gt_one_login_term_guidelines = 2131886738;
        public static final int gt_one_login_term_name_cm = 2131886739;
        public static final int gt_one_login_term_name_ct = 2131886740;
        public static final int gt_one_login_term_name_cu = 2131886741;
        public static final int gt_one_login_unchecked = 2131886743;
        public static final int gt_one_login_terms_unchecked_toast = 2131886742;
    }

    public static final class color {
        public static final int gt_one_login_bg_color = 2131100271;
        public static final int gt_one_login_btn_normal_color = 2131100272;
        public static final int gt_one_login_btn_pressed_color = 2131100273;
        public static final int gt_one_login_btn_unchecked_normal_color = 2131100274;
        public static final int gt_one_login_btn_unchecked_pressed_color = 2131100275;
        public static final int gt_one_login_auth_dialog_disagree_btn_pressed = 2131100270;
        public static final int gt_one_login_auth_dialog_disagree_btn_normal = 2131100269;
        public static final int gt_one_login_nav_text_color = 2131100277;
        public static final int gt_one_login_nav_color = 2131100276;
        public static final int gt_one_login_number_color = 2131100278;
        public static final int gt_one_login_slogan_text_color = 2131100279;
        public static final int gt_one_login_switch_text_color = 2131100280;
    }

    public static final class anim {
        public static final int gt_onelogin_protocol_shake_interpolator = 2130772057;
        public static final int gt_onelogin_protocol_shake_style_h = 2130772058;
        public static final int gt_onelogin_protocol_shake_style_v = 2130772059;
    }
}

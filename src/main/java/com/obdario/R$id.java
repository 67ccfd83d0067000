/*
 * Holds 469 int constants and nothing else, each a fixed identifier that other code passes where a
 * view or resource id is expected, so there are no methods, no mutable state and no required call
 * order. Going down the list, each value is exactly one more than the one above it, from
 * 0x7f090000 to 0x7f0901d4. So the upper 16 bits are 0x7f09 for every entry and only the low 16
 * bits tell entries apart. Every field is static, final and set from a literal, which makes each a
 * compile-time constant that Java copies into any class reading it, so a changed value only
 * reaches callers once they are recompiled.
 */
package com.obdario;

// Generated resource identifier class: public static final int view and resource ID constants.
public final class R$id {
    /**
     * First entry: its low 16 bits are 0x0000, so ALT equals 0x7f090000, which is 2131296256 in
     * decimal and the smallest value here. Every value has the sign bit clear and sits well below
     * Integer.MAX_VALUE, so all ids in this class are positive ints and a check such as id > 0
     * holds for each of them.
     */
    public static final int ALT = 0x7f090000;
    public static final int BOTTOM_END = 0x7f090001;
    public static final int BOTTOM_START = 0x7f090002;
    public static final int Backward = 0x7f090003;
    /**
     * The four BaseQuickAdapter_ entries hold consecutive values 0x7f090004 to 0x7f090007, but
     * that one-step spacing is only a property of this listing and no field enforces it, so code
     * should name each constant directly instead of adding an offset to the first.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090004;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090005;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090006;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090007;
    public static final int CTRL = 0x7f090008;
    public static final int Control_MyTotali_Image = 0x7f090009;
    public static final int Control_MyTotali_Text = 0x7f09000a;
    public static final int DEFAULT = 0x7f09000b;
    public static final int FILL = 0x7f09000c;
    public static final int FUNCTION = 0x7f09000d;
    /**
     * FirstFragment is 0x7f09000e and SecondFragment is 0x7f09001d, so they are not neighbours
     * despite the similar names, and nothing can be derived from one to reach the other.
     */
    public static final int FirstFragment = 0x7f09000e;
    public static final int FixedBehind = 0x7f09000f;
    public static final int FixedFront = 0x7f090010;
    public static final int Forward = 0x7f090011;
    public static final int LinearLayout2 = 0x7f090012;
    public static final int META = 0x7f090013;
    public static final int MatchLayout = 0x7f090014;
    public static final int ProgressBar = 0x7f090015;
    public static final int RemoteTextureView = 0x7f090016;
    public static final int RemoteWindowA = 0x7f090017;
    public static final int SHIFT = 0x7f090018;
    public static final int SMALL_GIF = 0x7f090019;
    public static final int STROKE = 0x7f09001a;
    public static final int SYM = 0x7f09001b;
    public static final int Scale = 0x7f09001c;
    public static final int SecondFragment = 0x7f09001d;
    public static final int TOP_END = 0x7f09001e;
    public static final int TOP_START = 0x7f09001f;
    public static final int Translate = 0x7f090020;
    /**
     * WX closes the block of names that start with an upper-case letter: WX is 0x7f090021, so 0x21
     * + 1 = 34 entries, ALT through WX, come before the first lower-case name. Java identifiers
     * are case-sensitive, so an upper-case constant and a lower-case one spelled alike elsewhere
     * are separate fields with separate values.
     */
    public static final int WX = 0x7f090021;
    /**
     * a holds 0x7f090022, the first value after the upper-case-initial block. The other one-letter
     * fields, b at 0x7f0900d4 and c at 0x7f0901c1, are far from it and from each other, so the
     * three cannot be reached from one another by a fixed step.
     */
    public static final int a = 0x7f090022;
    public static final int aboutMeDataView = 0x7f090023;
    public static final int about_divider_line_one1 = 0x7f090024;
    public static final int about_divider_line_one2 = 0x7f090025;
    public static final int about_divider_line_one5 = 0x7f090026;
    public static final int accessibility_action_clickable_span = 0x7f090027;
    /**
     * The accessibility_custom_action_ run follows the character order of the names, not the
     * numeric order of the suffixes. Action 0 is 0x7f090028, action 1 is 0x7f090029, and action 10
     * comes next at 0x7f09002a. So the id for action n is not action 0 plus n: for n = 10 that sum
     * gives 0x7f090032, which is the value of action 18.
     */
    public static final int accessibility_custom_action_0 = 0x7f090028;
    public static final int accessibility_custom_action_1 = 0x7f090029;
    public static final int accessibility_custom_action_10 = 0x7f09002a;
    public static final int accessibility_custom_action_11 = 0x7f09002b;
    public static final int accessibility_custom_action_12 = 0x7f09002c;
    public static final int accessibility_custom_action_13 = 0x7f09002d;
    public static final int accessibility_custom_action_14 = 0x7f09002e;
    public static final int accessibility_custom_action_15 = 0x7f09002f;
    public static final int accessibility_custom_action_16 = 0x7f090030;
    public static final int accessibility_custom_action_17 = 0x7f090031;
    public static final int accessibility_custom_action_18 = 0x7f090032;
    public static final int accessibility_custom_action_19 = 0x7f090033;
    /**
     * Action 2 is 0x7f090034, one above action 19 at 0x7f090033, which matches the ordering
     * described above. A table that maps a number 0..31 to these ids has to list each constant by
     * name.
     */
    public static final int accessibility_custom_action_2 = 0x7f090034;
    public static final int accessibility_custom_action_20 = 0x7f090035;
    public static final int accessibility_custom_action_21 = 0x7f090036;
    public static final int accessibility_custom_action_22 = 0x7f090037;
    public static final int accessibility_custom_action_23 = 0x7f090038;
    public static final int accessibility_custom_action_24 = 0x7f090039;
    public static final int accessibility_custom_action_25 = 0x7f09003a;
    public static final int accessibility_custom_action_26 = 0x7f09003b;
    public static final int accessibility_custom_action_27 = 0x7f09003c;
    public static final int accessibility_custom_action_28 = 0x7f09003d;
    public static final int accessibility_custom_action_29 = 0x7f09003e;
    public static final int accessibility_custom_action_3 = 0x7f09003f;
    public static final int accessibility_custom_action_30 = 0x7f090040;
    public static final int accessibility_custom_action_31 = 0x7f090041;
    public static final int accessibility_custom_action_4 = 0x7f090042;
    public static final int accessibility_custom_action_5 = 0x7f090043;
    public static final int accessibility_custom_action_6 = 0x7f090044;
    public static final int accessibility_custom_action_7 = 0x7f090045;
    public static final int accessibility_custom_action_8 = 0x7f090046;
    /**
     * Action 9 closes the run at 0x7f090047. Since 0x47 - 0x28 + 1 = 32, the run that starts at
     * action 0 holds exactly 32 constants, one for each suffix 0 to 31, with no gaps and no
     * repeats.
     */
    public static final int accessibility_custom_action_9 = 0x7f090047;
    public static final int accostAlbumView = 0x7f090048;
    public static final int accostAnimView = 0x7f090049;
    public static final int accostAnimView_type2 = 0x7f09004a;
    public static final int accostView = 0x7f09004b;
    public static final int accost_price = 0x7f09004c;
    public static final int accost_rv = 0x7f09004d;
    public static final int account_tv = 0x7f09004e;
    public static final int account_tv1 = 0x7f09004f;
    public static final int action0 = 0x7f090050;
    /**
     * action_FirstFragment_to_SecondFragment (0x7f090051) and
     * action_SecondFragment_to_FirstFragment (0x7f090052) are adjacent but distinct. Both are
     * plain ints, so swapping one for the other in calling code still compiles and is only caught
     * at run time.
     */
    public static final int action_FirstFragment_to_SecondFragment = 0x7f090051;
    public static final int action_SecondFragment_to_FirstFragment = 0x7f090052;
    public static final int action_bar = 0x7f090053;
    public static final int action_bar_activity_content = 0x7f090054;
    public static final int action_bar_container = 0x7f090055;
    public static final int action_bar_root = 0x7f090056;
    public static final int action_bar_spinner = 0x7f090057;
    public static final int action_bar_subtitle = 0x7f090058;
    public static final int action_bar_title = 0x7f090059;
    public static final int action_container = 0x7f09005a;
    public static final int action_context_bar = 0x7f09005b;
    public static final int action_divider = 0x7f09005c;
    public static final int action_image = 0x7f09005d;
    public static final int action_layout = 0x7f09005e;
    public static final int action_menu_divider = 0x7f09005f;
    public static final int action_menu_presenter = 0x7f090060;
    public static final int action_mode_bar = 0x7f090061;
    public static final int action_mode_bar_stub = 0x7f090062;
    public static final int action_mode_close_button = 0x7f090063;
    public static final int action_text = 0x7f090064;
    public static final int actions = 0x7f090065;
    public static final int activity_bind = 0x7f090066;
    public static final int activity_bind_list = 0x7f090067;
    public static final int activity_chooser_view_content = 0x7f090068;
    public static final int activity_configure_fail = 0x7f090069;
    public static final int activity_device_info = 0x7f09006a;
    public static final int activity_identification_suc_fail = 0x7f09006b;
    public static final int activity_invite_friend_for_red = 0x7f09006c;
    public static final int activity_layout = 0x7f09006d;
    public static final int activity_main = 0x7f09006e;
    public static final int activity_rule_tv = 0x7f09006f;
    public static final int activity_show_for_app_red = 0x7f090070;
    public static final int activity_show_look_record = 0x7f090071;
    public static final int adTemplateWebView = 0x7f090072;
    public static final int ad_box = 0x7f090073;
    public static final int adapter_message_tag = 0x7f090074;
    public static final int add = 0x7f090075;
    public static final int addNewTv = 0x7f090076;
    public static final int add_box = 0x7f090077;
    public static final int add_follow_btn = 0x7f090078;
    public static final int add_photo_layout = 0x7f090079;
    public static final int add_video_button = 0x7f09007a;
    public static final int add_video_button2 = 0x7f09007b;
    public static final int addbutton = 0x7f09007c;
    public static final int addressLocationDetails = 0x7f09007d;
    public static final int address_view = 0x7f09007e;
    public static final int adjust_height = 0x7f09007f;
    public static final int adjust_width = 0x7f090080;
    public static final int advertBtn = 0x7f090081;
    public static final int advertIv = 0x7f090082;
    public static final int advertMaxLayout = 0x7f090083;
    public static final int advertRootLayout = 0x7f090084;
    public static final int again_pwd = 0x7f090085;
    public static final int agree_tv = 0x7f090086;
    /**
     * The three rensavio entries carry on the one-step sequence after agree_tv at 0x7f090086,
     * taking 0x7f090087 through 0x7f090089 before airDropGiftFrameLayout at 0x7f09008a, even
     * though their spelling breaks the alphabetical run around them. Numeric order and name order
     * therefore differ here, and code should rely on neither to find a neighbouring id.
     */
    public static final int rensavioTabLayout = 0x7f090087;
    public static final int rensavioWebView = 0x7f090088;
    public static final int rensavio_num_tv = 0x7f090089;
    public static final int airDropGiftFrameLayout = 0x7f09008a;
    public static final int air_badge = 0x7f09008b;
    public static final int airdrop_suspend = 0x7f09008c;
    public static final int aiv_waiting = 0x7f09008d;
    public static final int alertTitle = 0x7f09008e;
    public static final int alipay_pay_layout = 0x7f09008f;
    /**
     * The alivc_info_large_ run has five entries, 0x7f090090 to 0x7f090094, because it includes
     * rate_btn. The alivc_info_small_ run that follows has four, 0x7f090095 to 0x7f090098. With
     * different lengths, no single offset turns a large id into its small counterpart; for
     * example, large_bar + 5 lands on small_bar, but large_seekbar + 5 is past the end of the
     * small run.
     */
    public static final int alivc_info_large_bar = 0x7f090090;
    public static final int alivc_info_large_duration = 0x7f090091;
    public static final int alivc_info_large_position = 0x7f090092;
    public static final int alivc_info_large_rate_btn = 0x7f090093;
    public static final int alivc_info_large_seekbar = 0x7f090094;
    public static final int alivc_info_small_bar = 0x7f090095;
    public static final int alivc_info_small_duration = 0x7f090096;
    public static final int alivc_info_small_position = 0x7f090097;
    public static final int alivc_info_small_seekbar = 0x7f090098;
    public static final int alivc_player_state = 0x7f090099;
    public static final int alivc_screen_lock = 0x7f09009a;
    public static final int alivc_screen_mode = 0x7f09009b;
    public static final int alivc_screen_recoder = 0x7f09009c;
    public static final int alivc_screen_shot = 0x7f09009d;
    public static final int alivc_title_back = 0x7f09009e;
    public static final int alivc_title_download = 0x7f09009f;
    public static final int alivc_title_more = 0x7f0900a0;
    public static final int alivc_title_title = 0x7f0900a1;
    public static final int aliyunPlayerView = 0x7f0900a2;
    public static final int all = 0x7f0900a3;
    public static final int all_box = 0x7f0900a4;
    public static final int all_invite_num_tv = 0x7f0900a5;
    public static final int all_layout = 0x7f0900a6;
    public static final int all_reward_tv = 0x7f0900a7;
    public static final int allbox = 0x7f0900a8;
    public static final int alpha_view = 0x7f0900a9;
    public static final int always = 0x7f0900aa;
    public static final int amv_left = 0x7f0900ab;
    public static final int amv_right = 0x7f0900ac;
    public static final int angel_head_img_mask = 0x7f0900ad;
    public static final int animation = 0x7f0900ae;
    public static final int animationExpressView = 0x7f0900af;
    public static final int animationLoadingSmall = 0x7f0900b0;
    public static final int animtion_layout = 0x7f0900b1;
    public static final int answerCall = 0x7f0900b2;
    public static final int answerCallText = 0x7f0900b3;
    public static final int answer_iv = 0x7f0900b4;
    public static final int answer_tv = 0x7f0900b5;
    /**
     * appBarLayout (0x7f0900b6) and appbarLayout (0x7f0900b7) differ only in the case of one
     * letter, yet they are separate constants with separate values. An id found through one will
     * not match a lookup that uses the other.
     */
    public static final int appBarLayout = 0x7f0900b6;
    public static final int appbarLayout = 0x7f0900b7;
    public static final int appbarLayoutSecond = 0x7f0900b8;
    public static final int arc_view = 0x7f0900b9;
    public static final int arrow = 0x7f0900ba;
    public static final int arrow_iv = 0x7f0900bb;
    public static final int asv_icon = 0x7f0900bc;
    public static final int async = 0x7f0900bd;
    public static final int audio = 0x7f0900be;
    public static final int audioCallTipView = 0x7f0900bf;
    public static final int audioSignLayout = 0x7f0900c0;
    public static final int audioSignTextView = 0x7f0900c1;
    public static final int audit_tv = 0x7f0900c2;
    public static final int auth_age_title_below_line = 0x7f0900c3;
    public static final int auth_date_tv = 0x7f0900c4;
    public static final int auth_iv = 0x7f0900c5;
    public static final int auth_pic_1 = 0x7f0900c6;
    public static final int auth_pic_2 = 0x7f0900c7;
    public static final int auth_pic_3 = 0x7f0900c8;
    public static final int auth_time_tv = 0x7f0900c9;
    public static final int auth_title_tv = 0x7f0900ca;
    public static final int auto = 0x7f0900cb;
    public static final int autocomplete_chat_fans = 0x7f0900cc;
    public static final int automatic = 0x7f0900cd;
    public static final int av_audio_view = 0x7f0900ce;
    public static final int avatarExampleView = 0x7f0900cf;
    public static final int avatarLayout = 0x7f0900d0;
    public static final int avatar_iv = 0x7f0900d1;
    public static final int avatar_layout = 0x7f0900d2;
    public static final int azSideBarView = 0x7f0900d3;
    public static final int b = 0x7f0900d4;
    /**
     * Names built on back are all distinct: back is 0x7f0900d5, backButton 0x7f0900d6, back_iv
     * 0x7f0900d7, btnBack 0x7f090138 and btn_back 0x7f09014e. Code has to use the exact constant
     * that matches the id it expects, since none of them alias another.
     */
    public static final int back = 0x7f0900d5;
    public static final int backButton = 0x7f0900d6;
    public static final int back_iv = 0x7f0900d7;
    public static final int back_wait = 0x7f0900d8;
    public static final int background_red_view = 0x7f0900d9;
    public static final int badge_iv_sub = 0x7f0900da;
    public static final int badge_tv_left_sub = 0x7f0900db;
    public static final int bandlist_tv = 0x7f0900dc;
    public static final int banner = 0x7f0900dd;
    public static final int bannerContainer = 0x7f0900de;
    public static final int bannerDefaultImage = 0x7f0900df;
    public static final int bannerDialogVip = 0x7f0900e0;
    public static final int bannerTitle = 0x7f0900e1;
    public static final int bannerView = 0x7f0900e2;
    public static final int bannerViewPager = 0x7f0900e3;
    public static final int banner_ad = 0x7f0900e4;
    public static final int banner_color = 0x7f0900e5;
    public static final int banner_data_key = 0x7f0900e6;
    public static final int banner_full_tk_card_view = 0x7f0900e7;
    public static final int banner_is_load = 0x7f0900e8;
    public static final int banner_pos_key = 0x7f0900e9;
    public static final int banner_poster = 0x7f0900ea;
    public static final int banner_vp = 0x7f0900eb;
    public static final int bar_logo_layout = 0x7f0900ec;
    public static final int bar_view = 0x7f0900ed;
    public static final int barrier = 0x7f0900ee;
    public static final int barrier_bottom = 0x7f0900ef;
    public static final int barrier_interaction = 0x7f0900f0;
    public static final int barrier_title = 0x7f0900f1;
    public static final int base_popup_content_root = 0x7f0900f2;
    public static final int baseinfoTitleView = 0x7f0900f3;
    public static final int basic_layout = 0x7f0900f4;
    public static final int basic_title_tv = 0x7f0900f5;
    public static final int basic_tv = 0x7f0900f6;
    public static final int beauty_box_img = 0x7f0900f7;
    public static final int beauty_box_text = 0x7f0900f8;
    public static final int beauty_layout = 0x7f0900f9;
    public static final int beauty_radio_face_shape = 0x7f0900fa;
    public static final int beauty_radio_filter = 0x7f0900fb;
    public static final int beauty_radio_group = 0x7f0900fc;
    public static final int beauty_radio_skin_beauty = 0x7f0900fd;
    public static final int beauty_seek_bar = 0x7f0900fe;
    public static final int beauty_set = 0x7f0900ff;
    /**
     * beauty_set at 0x7f0900ff and beginning at 0x7f090100 show the low 16 bits carrying past a
     * byte boundary while the step stays one. So 0x100 & 0xFFFF = 256 is this entry's position,
     * counting ALT as 0.
     */
    public static final int beginning = 0x7f090100;
    public static final int below_list_box = 0x7f090101;
    public static final int bevel = 0x7f090102;
    public static final int bgLocationDetails = 0x7f090103;
    public static final int bg_challenge_card = 0x7f090104;
    public static final int bg_iv = 0x7f090105;
    public static final int bg_one = 0x7f090106;
    public static final int bg_reply = 0x7f090107;
    public static final int bg_target_card = 0x7f090108;
    public static final int bg_view = 0x7f090109;
    public static final int bind_data_svg_iv = 0x7f09010a;
    public static final int birthdayArrow = 0x7f09010b;
    public static final int black_list_layout = 0x7f09010c;
    public static final int black_list_tv = 0x7f09010d;
    public static final int blind_box_tip = 0x7f09010e;
    public static final int blind_date_expired_iv = 0x7f09010f;
    public static final int block_not_person = 0x7f090110;
    public static final int block_not_text = 0x7f090111;
    public static final int block_persons = 0x7f090112;
    public static final int blocking = 0x7f090113;
    public static final int blog_notice_blog_img = 0x7f090114;
    public static final int blog_notice_bottom_box = 0x7f090115;
    public static final int blog_notice_box = 0x7f090116;
    public static final int blog_notice_content = 0x7f090117;
    public static final int blog_notice_datetime = 0x7f090118;
    public static final int blog_notice_top = 0x7f090119;
    public static final int blur_view = 0x7f09011a;
    public static final int bnt_change = 0x7f09011b;
    public static final int bnt_next = 0x7f09011c;
    public static final int bold = 0x7f09011d;
    public static final int both = 0x7f09011e;
    /**
     * bottom (0x7f09011f), bottomLine (0x7f090122) and bottom_line (0x7f09012b) are three separate
     * values. BOTTOM_END, at 0x7f090001, is separate again because of case, so picking the wrong
     * spelling silently refers to a different id.
     */
    public static final int bottom = 0x7f09011f;
    public static final int bottomBar = 0x7f090120;
    public static final int bottomBox = 0x7f090121;
    public static final int bottomLine = 0x7f090122;
    public static final int bottomView = 0x7f090123;
    public static final int bottom_agree_tv = 0x7f090124;
    public static final int bottom_blind_layout = 0x7f090125;
    public static final int bottom_bt_layout = 0x7f090126;
    public static final int bottom_chat_layout = 0x7f090127;
    public static final int bottom_dot_layout = 0x7f090128;
    public static final int bottom_layout = 0x7f090129;
    public static final int bottom_light_iv = 0x7f09012a;
    /**
     * bottom_line, bottom_line1, bottom_line2 and bottom_line_bottom take 0x7f09012b to 0x7f09012e
     * in that order. The unsuffixed name comes first, so bottom_line1 is bottom_line + 1, but this
     * only describes the current list.
     */
    public static final int bottom_line = 0x7f09012b;
    public static final int bottom_line1 = 0x7f09012c;
    public static final int bottom_line2 = 0x7f09012d;
    public static final int bottom_line_bottom = 0x7f09012e;
    public static final int bottom_refused_tv = 0x7f09012f;
    public static final int bottom_svg = 0x7f090130;
    public static final int bottom_tv = 0x7f090131;
    public static final int bt_exec = 0x7f090132;
    public static final int bt_file = 0x7f090133;
    public static final int bt_layout = 0x7f090134;
    public static final int bt_line1 = 0x7f090135;
    public static final int bt_line2 = 0x7f090136;
    /**
     * btn at 0x7f090137 and button at 0x7f0901a4 are unrelated values more than a hundred entries
     * apart. The same holds for btnCancel (0x7f090139), btn_cancel (0x7f090153) and button_cancel
     * (0x7f0901ad).
     */
    public static final int btn = 0x7f090137;
    public static final int btnBack = 0x7f090138;
    public static final int btnCancel = 0x7f090139;
    public static final int btnDBDel = 0x7f09013a;
    public static final int btnDeleteMask = 0x7f09013b;
    public static final int btnEditMaskAction = 0x7f09013c;
    public static final int btnIntentDBTest = 0x7f09013d;
    public static final int btnSendMsg = 0x7f09013e;
    public static final int btnStart = 0x7f09013f;
    public static final int btnStartFive = 0x7f090140;
    public static final int btnStartFour = 0x7f090141;
    public static final int btnStartSecond = 0x7f090142;
    public static final int btnStartThree = 0x7f090143;
    public static final int btnSubmit = 0x7f090144;
    public static final int btn_3333 = 0x7f090145;
    public static final int btn_Auth_photo = 0x7f090146;
    public static final int btn_VipList = 0x7f090147;
    public static final int btn__live_start = 0x7f090148;
    public static final int btn_add = 0x7f090149;
    /**
     * btn_answer_1 to btn_answer_4 run 0x7f09014a to 0x7f09014d. Here suffix order and value order
     * agree, unlike the accessibility run, because every suffix is a single digit and so sorts the
     * same way as a number.
     */
    public static final int btn_answer_1 = 0x7f09014a;
    public static final int btn_answer_2 = 0x7f09014b;
    public static final int btn_answer_3 = 0x7f09014c;
    public static final int btn_answer_4 = 0x7f09014d;
    public static final int btn_back = 0x7f09014e;
    public static final int btn_bind = 0x7f09014f;
    public static final int btn_boom_light = 0x7f090150;
    public static final int btn_button = 0x7f090151;
    public static final int btn_call = 0x7f090152;
    public static final int btn_cancel = 0x7f090153;
    public static final int btn_ceshi = 0x7f090154;
    public static final int btn_change = 0x7f090155;
    public static final int btn_charge_set = 0x7f090156;
    public static final int btn_commit = 0x7f090157;
    public static final int btn_confirm = 0x7f090158;
    public static final int btn_create = 0x7f090159;
    public static final int btn_del = 0x7f09015a;
    public static final int btn_delete_all = 0x7f09015b;
    public static final int btn_edit_head = 0x7f09015c;
    public static final int btn_empty = 0x7f09015d;
    public static final int btn_ensure = 0x7f09015e;
    public static final int btn_exchange = 0x7f09015f;
    public static final int btn_exchange_1 = 0x7f090160;
    public static final int btn_exchange_2 = 0x7f090161;
    public static final int btn_exchange_text = 0x7f090162;
    public static final int btn_exit = 0x7f090163;
    public static final int btn_function = 0x7f090164;
    public static final int btn_getCode = 0x7f090165;
    public static final int btn_gif = 0x7f090166;
    public static final int btn_gift_right_down = 0x7f090167;
    public static final int btn_go_chat = 0x7f090168;
    public static final int btn_goldcoin = 0x7f090169;
    public static final int btn_help = 0x7f09016a;
    public static final int btn_indicator1 = 0x7f09016b;
    public static final int btn_indicator2 = 0x7f09016c;
    public static final int btn_install_cancel = 0x7f09016d;
    public static final int btn_install_ok = 0x7f09016e;
    public static final int btn_isBind = 0x7f09016f;
    public static final int btn_join = 0x7f090170;
    public static final int btn_like = 0x7f090171;
    public static final int btn_live_send_gift = 0x7f090172;
    public static final int btn_live_set_beauty = 0x7f090173;
    public static final int btn_lock_picture = 0x7f090174;
    public static final int btn_logout = 0x7f090175;
    public static final int btn_money = 0x7f090176;
    public static final int btn_mute = 0x7f090177;
    /**
     * Worked split for one id: btn_ok is 0x7f090178, so btn_ok >>> 16 gives 0x7f09, as for every
     * constant here, and btn_ok & 0xFFFF gives 0x178 = 376. That is its position counting ALT as
     * 0, and adding 376 to ALT's 2131296256 gives 2131296632, the decimal value of btn_ok.
     */
    public static final int btn_ok = 0x7f090178;
    public static final int btn_online = 0x7f090179;
    public static final int btn_photo_title = 0x7f09017a;
    public static final int btn_pk = 0x7f09017b;
    public static final int btn_player = 0x7f09017c;
    public static final int btn_pwd = 0x7f09017d;
    public static final int btn_record = 0x7f09017e;
    public static final int btn_record_move = 0x7f09017f;
    public static final int btn_record_voice = 0x7f090180;
    public static final int btn_red_receive = 0x7f090181;
    public static final int btn_remain = 0x7f090182;
    public static final int btn_request = 0x7f090183;
    public static final int btn_right = 0x7f090184;
    public static final int btn_search = 0x7f090185;
    public static final int btn_send = 0x7f090186;
    public static final int btn_send_contact = 0x7f090187;
    public static final int btn_send_contact2 = 0x7f090188;
    public static final int btn_send_message = 0x7f090189;
    public static final int btn_send_sms_code = 0x7f09018a;
    public static final int btn_setIp = 0x7f09018b;
    public static final int btn_share = 0x7f09018c;
    public static final int btn_speakon = 0x7f09018d;
    public static final int btn_start = 0x7f09018e;
    public static final int btn_sub = 0x7f09018f;
    public static final int btn_submit = 0x7f090190;
    public static final int btn_super_like = 0x7f090191;
    /**
     * btn_super_like, btn_super_like_1 and btn_super_like_2 are three distinct consecutive values,
     * 0x7f090191 to 0x7f090193, so the unsuffixed name is a separate id and not shorthand for
     * either numbered one.
     */
    public static final int btn_super_like_1 = 0x7f090192;
    public static final int btn_super_like_2 = 0x7f090193;
    public static final int btn_sure = 0x7f090194;
    public static final int btn_test = 0x7f090195;
    public static final int btn_unbind = 0x7f090196;
    public static final int btn_unbind_getCode = 0x7f090197;
    public static final int btn_under_add = 0x7f090198;
    public static final int btn_under_add2 = 0x7f090199;
    public static final int btn_under_expression = 0x7f09019a;
    public static final int btn_under_photo = 0x7f09019b;
    public static final int btn_under_shooting = 0x7f09019c;
    public static final int btn_upload_picture = 0x7f09019d;
    public static final int btn_upload_picture_man = 0x7f09019e;
    public static final int btn_upload_picture_me = 0x7f09019f;
    public static final int btn_waiting = 0x7f0901a0;
    /**
     * buttom_layout, buttom_recycler and buttom_space are spelled as shown and hold 0x7f0901a1 to
     * 0x7f0901a3. They share nothing with bottom_layout at 0x7f090129, and references must use
     * this exact spelling to get these values.
     */
    public static final int buttom_layout = 0x7f0901a1;
    public static final int buttom_recycler = 0x7f0901a2;
    public static final int buttom_space = 0x7f0901a3;
    public static final int button = 0x7f0901a4;
    public static final int buttonAnimation = 0x7f0901a5;
    public static final int buttonAnimationChat = 0x7f0901a6;
    public static final int buttonBarLayout = 0x7f0901a7;
    public static final int buttonImage = 0x7f0901a8;
    public static final int buttonLayout = 0x7f0901a9;
    public static final int buttonPanel = 0x7f0901aa;
    public static final int buttonText = 0x7f0901ab;
    public static final int button_buy = 0x7f0901ac;
    public static final int button_cancel = 0x7f0901ad;
    public static final int button_db = 0x7f0901ae;
    public static final int button_emoji = 0x7f0901af;
    public static final int button_first = 0x7f0901b0;
    public static final int button_layout = 0x7f0901b1;
    public static final int button_left = 0x7f0901b2;
    public static final int button_line = 0x7f0901b3;
    public static final int button_ll = 0x7f0901b4;
    public static final int button_mute = 0x7f0901b5;
    public static final int button_pic = 0x7f0901b6;
    public static final int button_refresh = 0x7f0901b7;
    public static final int button_right = 0x7f0901b8;
    public static final int button_right_gift = 0x7f0901b9;
    public static final int button_second = 0x7f0901ba;
    public static final int button_show = 0x7f0901bb;
    public static final int button_start = 0x7f0901bc;
    public static final int button_tab = 0x7f0901bd;
    public static final int buy_button = 0x7f0901be;
    public static final int buy_info_box = 0x7f0901bf;
    public static final int buy_vip_button = 0x7f0901c0;
    /**
     * c holds 0x7f0901c1, whose low bits 0x1c1 = 449 place it 449 entries after ALT, and 19
     * entries before the last value.
     */
    public static final int c = 0x7f0901c1;
    public static final int callImage = 0x7f0901c2;
    public static final int callTimeLayout = 0x7f0901c3;
    public static final int callUserHead = 0x7f0901c4;
    public static final int callUserHeadBelowAnimation = 0x7f0901c5;
    public static final int call_layout = 0x7f0901c6;
    public static final int callback_button = 0x7f0901c7;
    public static final int callher = 0x7f0901c8;
    public static final int callher_ico = 0x7f0901c9;
    public static final int callher_text = 0x7f0901ca;
    public static final int calltime_layout = 0x7f0901cb;
    public static final int camera = 0x7f0901cc;
    public static final int cameraFrameLayout = 0x7f0901cd;
    public static final int cameraPreview_surfaceView = 0x7f0901ce;
    public static final int cameraPreview_textureView = 0x7f0901cf;
    /**
     * camera is 0x7f0901cc, cameraPreview_surfaceView 0x7f0901ce, cameraPreview_textureView
     * 0x7f0901cf and camera_preview 0x7f0901d0. With cameraFrameLayout at 0x7f0901cd in between,
     * these similar names all map to different ids.
     */
    public static final int camera_preview = 0x7f0901d0;
    public static final int cancelTipTextView = 0x7f0901d1;
    public static final int cancel_action = 0x7f0901d2;
    public static final int cancel_button = 0x7f0901d3;
    /**
     * Last and largest value: 0x7f0901d4 is 2131296724 in decimal. Its low bits 0x1d4 = 468 mean
     * there are 469 entries from 0x7f090000 up to here, which matches the number of fields, so the
     * range has no holes and no value appears twice.
     */
    public static final int cancel_divider = 0x7f0901d4;
}

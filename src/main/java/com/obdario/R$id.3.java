/*
 * Declares a fixed table of named int constants, as public static final fields of a final class,
 * so other code can refer to an entry by a Java name instead of a literal number. The values climb
 * one apart in step with the names. They run from 0x7f091311 at radio_button5 to 0x7f0914d8 at
 * right_rel, which is 456 entries with no value repeated. Nothing here reads or changes them, and
 * each field is a compile-time constant, so the compiler copies the number into every class that
 * uses it.
 */
package com.obdario;

/**
 * The class is final and has only static members, so it cannot be subclassed and an instance would
 * carry no state. Because no constructor is declared, Java supplies a public no-argument one.
 * Since each value is inlined into callers at compile time, editing a number here reaches a caller
 * only after that caller is recompiled.
 */
public final class R$id {
	/**
	 * This is the lowest value in the table: 0x7f091311 is 2131301137 in decimal. The table is
	 * consecutive, so any entry's value minus this one equals its distance down the list. For
	 * example, radio_button7 is 0x7f091313, which is two entries further on.
	 */
	public static final int radio_button5 = 0x7f091311;
	public static final int radio_button6 = 0x7f091312;
	public static final int radio_button7 = 0x7f091313;
	public static final int raking_rv = 0x7f091314;
	public static final int rankStateImageView = 0x7f091315;
	public static final int rank_index_iv = 0x7f091316;
	public static final int ranking_iv = 0x7f091317;
	public static final int ranking_layout = 0x7f091318;
	public static final int ranking_tv = 0x7f091319;
	/**
	 * rbRegisterUserMan and rbRegisterUserWoman sit on adjacent values, 0x7f09131a and 0x7f09131b.
	 * rgRegisterUserGender, further down at 0x7f091488, is a third separate value. Telling any of
	 * them apart requires comparing the whole int.
	 */
	public static final int rbRegisterUserMan = 0x7f09131a;
	public static final int rbRegisterUserWoman = 0x7f09131b;
	public static final int rb_button_layout = 0x7f09131c;
	public static final int rb_one = 0x7f09131d;
	public static final int rb_progress = 0x7f09131e;
	public static final int rb_pyq = 0x7f09131f;
	public static final int rb_qq = 0x7f091320;
	public static final int rb_qqzone = 0x7f091321;
	public static final int rb_red_packet = 0x7f091322;
	/**
	 * rb_select1 to rb_select4 take 0x7f091323 through 0x7f091326. This run is consecutive only
	 * because the names sort together, not because of the digit suffix. rb_two follows and takes
	 * the next value, 0x7f091327.
	 */
	public static final int rb_select1 = 0x7f091323;
	public static final int rb_select2 = 0x7f091324;
	public static final int rb_select3 = 0x7f091325;
	public static final int rb_select4 = 0x7f091326;
	public static final int rb_two = 0x7f091327;
	public static final int rb_wechat = 0x7f091328;
	public static final int rb_weibo = 0x7f091329;
	/**
	 * As constant expressions, these fields can serve as case labels in a switch. No two of them
	 * share a value, so any set of them can go in one switch without a duplicate-label error.
	 */
	public static final int read_state = 0x7f09132a;
	public static final int realName_iv = 0x7f09132b;
	public static final int real_progress = 0x7f09132c;
	public static final int realman_iv = 0x7f09132d;
	public static final int receive_message_nomessage_checkbox = 0x7f09132e;
	public static final int receive_message_nomessage_layout = 0x7f09132f;
	public static final int receive_mute_sound_checkbox = 0x7f091330;
	public static final int receive_mute_sound_layout = 0x7f091331;
	public static final int receive_not_disturb_message_checkbox = 0x7f091332;
	public static final int receive_not_disturb_sound_checkbox = 0x7f091333;
	public static final int receive_not_disturb_sound_layout = 0x7f091334;
	public static final int receive_not_disturb_video_checkbox = 0x7f091335;
	public static final int recentBoomLightView = 0x7f091336;
	public static final int recentLikeTopView = 0x7f091337;
	public static final int recentmsgTopView = 0x7f091338;
	public static final int recharge_coins_arrow = 0x7f091339;
	public static final int recharge_icon = 0x7f09133a;
	public static final int recharge_money = 0x7f09133b;
	public static final int recharge_name = 0x7f09133c;
	public static final int recharge_txt1 = 0x7f09133d;
	public static final int recharge_txt2 = 0x7f09133e;
	/**
	 * The top byte of every value is 0x7f, so the sign bit is clear. Each constant is therefore a
	 * positive int, and ordinary signed comparisons order them the same way as the list.
	 */
	public static final int recod_layout = 0x7f09133f;
	public static final int recommed_persons = 0x7f091340;
	public static final int recommend_head = 0x7f091341;
	public static final int recommend_layout = 0x7f091342;
	public static final int recommend_name = 0x7f091343;
	public static final int recordButton = 0x7f091344;
	public static final int recordPanel = 0x7f091345;
	public static final int recordProgressBar = 0x7f091346;
	public static final int recordView = 0x7f091347;
	public static final int record_audition = 0x7f091348;
	public static final int record_back_iv = 0x7f091349;
	public static final int record_record = 0x7f09134a;
	public static final int record_rerecord = 0x7f09134b;
	public static final int record_rl = 0x7f09134c;
	public static final int record_submit = 0x7f09134d;
	public static final int record_svg_iv = 0x7f09134e;
	public static final int record_time = 0x7f09134f;
	public static final int record_title = 0x7f091350;
	public static final int recording_view = 0x7f091351;
	public static final int recycle_rv = 0x7f091352;
	public static final int recycle_view = 0x7f091353;
	/**
	 * recyclerView (0x7f091354), recycle_view (0x7f091353) and recycler_view (0x7f091371) are
	 * three distinct fields with three distinct values. Java names are case- and
	 * underscore-sensitive, so picking a similar-looking name yields a different entry.
	 */
	public static final int recyclerView = 0x7f091354;
	public static final int recyclerViewBanner = 0x7f091355;
	public static final int recyclerViewOne = 0x7f091356;
	public static final int recyclerViewQuickMsg = 0x7f091357;
	public static final int recyclerViewQuickMsgV = 0x7f091358;
	public static final int recyclerViewTwo = 0x7f091359;
	public static final int recyclerView_avatar = 0x7f09135a;
	public static final int recyclerView_emoji = 0x7f09135b;
	public static final int recyclerView_error = 0x7f09135c;
	public static final int recyclerView_exact = 0x7f09135d;
	public static final int recyclerView_familylist = 0x7f09135e;
	public static final int recyclerView_gif = 0x7f09135f;
	public static final int recyclerView_gift = 0x7f091360;
	public static final int recyclerView_hot = 0x7f091361;
	public static final int recyclerView_menu = 0x7f091362;
	public static final int recyclerView_month = 0x7f091363;
	public static final int recyclerView_nav = 0x7f091364;
	public static final int recyclerView_paymode = 0x7f091365;
	public static final int recyclerView_price = 0x7f091366;
	/**
	 * recyclerView_quick_msg (0x7f091367) is distinct from recyclerViewQuickMsg (0x7f091357) and
	 * recyclerViewQuickMsgV (0x7f091358). Each one is its own constant.
	 */
	public static final int recyclerView_quick_msg = 0x7f091367;
	public static final int recyclerView_recharge = 0x7f091368;
	public static final int recyclerView_reply = 0x7f091369;
	public static final int recyclerView_right = 0x7f09136a;
	public static final int recyclerView_roomlist = 0x7f09136b;
	public static final int recyclerView_search = 0x7f09136c;
	public static final int recyclerView_shanmeng = 0x7f09136d;
	public static final int recyclerView_tips = 0x7f09136e;
	public static final int recyclerView_verify = 0x7f09136f;
	public static final int recycler_rv = 0x7f091370;
	public static final int recycler_view = 0x7f091371;
	public static final int recycler_view_beauty = 0x7f091372;
	public static final int recycler_view_filter = 0x7f091373;
	public static final int recycler_view_style = 0x7f091374;
	public static final int recyclerview_noble = 0x7f091375;
	public static final int red_img = 0x7f091376;
	public static final int red_info_layout = 0x7f091377;
	public static final int red_new = 0x7f091378;
	public static final int red_oval_view = 0x7f091379;
	public static final int red_packet_line = 0x7f09137a;
	public static final int redio_time_text = 0x7f09137b;
	public static final int reducebutton = 0x7f09137c;
	/**
	 * refreshLayout is 0x7f09137d, while refresh_layout, four entries later, is 0x7f091381.
	 * Likewise, refreshView (0x7f09137f) and refresh_view (0x7f091383) do not share a value.
	 */
	public static final int refreshLayout = 0x7f09137d;
	public static final int refreshTipText = 0x7f09137e;
	public static final int refreshView = 0x7f09137f;
	public static final int refresh_hint = 0x7f091380;
	public static final int refresh_layout = 0x7f091381;
	public static final int refresh_root_dynamic = 0x7f091382;
	public static final int refresh_view = 0x7f091383;
	public static final int refreshload_rel = 0x7f091384;
	public static final int refuseCall = 0x7f091385;
	public static final int refuseCallText = 0x7f091386;
	public static final int refused_tv = 0x7f091387;
	public static final int reg_select_arrow = 0x7f091388;
	public static final int region_list = 0x7f091389;
	public static final int registerInfo = 0x7f09138a;
	public static final int register_login_text = 0x7f09138b;
	public static final int register_login_text_get_verification_code = 0x7f09138c;
	public static final int register_login_text_get_verification_code_time = 0x7f09138d;
	public static final int register_login_text_title = 0x7f09138e;
	public static final int register_login_view_button_return = 0x7f09138f;
	public static final int register_login_view_info_button = 0x7f091390;
	public static final int register_login_view_title = 0x7f091391;
	public static final int register_login_view_title_rel = 0x7f091392;
	public static final int register_view_title_rel = 0x7f091393;
	public static final int reject_tv = 0x7f091394;
	/**
	 * The entries beginning with rel_ run from here to rel_zfb_bind at 0x7f091467. That is 0x1467
	 * − 0x1395 + 1 = 211 consecutive values.
	 */
	public static final int rel_accost = 0x7f091395;
	public static final int rel_accost_anim = 0x7f091396;
	public static final int rel_add = 0x7f091397;
	public static final int rel_adinfo = 0x7f091398;
	public static final int rel_age = 0x7f091399;
	public static final int rel_age_parent = 0x7f09139a;
	public static final int rel_airplane_root = 0x7f09139b;
	public static final int rel_album_avatar = 0x7f09139c;
	public static final int rel_album_item = 0x7f09139d;
	public static final int rel_alipay = 0x7f09139e;
	public static final int rel_anchor_click = 0x7f09139f;
	public static final int rel_angle = 0x7f0913a0;
	public static final int rel_audio_chat = 0x7f0913a1;
	public static final int rel_avatar = 0x7f0913a2;
	public static final int rel_avatar_example = 0x7f0913a3;
	public static final int rel_az = 0x7f0913a4;
	public static final int rel_baseinfo = 0x7f0913a5;
	public static final int rel_baseinfo_intro_self = 0x7f0913a6;
	public static final int rel_baseinfo_label = 0x7f0913a7;
	public static final int rel_baseinfo_personal_sign = 0x7f0913a8;
	public static final int rel_baseinfo_title = 0x7f0913a9;
	public static final int rel_bg = 0x7f0913aa;
	public static final int rel_bike_gift = 0x7f0913ab;
	public static final int rel_bottom = 0x7f0913ac;
	public static final int rel_bottom_chat = 0x7f0913ad;
	public static final int rel_btn = 0x7f0913ae;
	public static final int rel_button = 0x7f0913af;
	public static final int rel_car = 0x7f0913b0;
	public static final int rel_car_root = 0x7f0913b1;
	public static final int rel_card_root = 0x7f0913b2;
	public static final int rel_castle_gift = 0x7f0913b3;
	public static final int rel_castle_gift_root = 0x7f0913b4;
	public static final int rel_chat_content = 0x7f0913b5;
	public static final int rel_chat_setting = 0x7f0913b6;
	public static final int rel_city = 0x7f0913b7;
	public static final int rel_common = 0x7f0913b8;
	public static final int rel_common_arrow = 0x7f0913b9;
	public static final int rel_common_gift = 0x7f0913ba;
	public static final int rel_commontitleView = 0x7f0913bb;
	public static final int rel_content = 0x7f0913bc;
	public static final int rel_custom_user_ext_conf = 0x7f0913bd;
	public static final int rel_danmaku = 0x7f0913be;
	public static final int rel_danmaku3 = 0x7f0913bf;
	public static final int rel_danmaku3_innebox = 0x7f0913c0;
	public static final int rel_danmaku4 = 0x7f0913c1;
	public static final int rel_desc = 0x7f0913c2;
	public static final int rel_dialog_root = 0x7f0913c3;
	public static final int rel_dot_more = 0x7f0913c4;
	public static final int rel_dynamic = 0x7f0913c5;
	public static final int rel_dynamic_new = 0x7f0913c6;
	public static final int rel_edit = 0x7f0913c7;
	public static final int rel_effect_gift_sender = 0x7f0913c8;
	public static final int rel_effect_gift_sender2 = 0x7f0913c9;
	public static final int rel_effect_gift_sender3 = 0x7f0913ca;
	public static final int rel_effect_gift_sender4 = 0x7f0913cb;
	public static final int rel_effect_gift_sender_root = 0x7f0913cc;
	public static final int rel_empty_icon = 0x7f0913cd;
	public static final int rel_enter = 0x7f0913ce;
	public static final int rel_enter_car = 0x7f0913cf;
	public static final int rel_enter_car2 = 0x7f0913d0;
	public static final int rel_enter_root_car = 0x7f0913d1;
	public static final int rel_example = 0x7f0913d2;
	public static final int rel_family = 0x7f0913d3;
	public static final int rel_family_list = 0x7f0913d4;
	public static final int rel_family_recommend = 0x7f0913d5;
	public static final int rel_family_show = 0x7f0913d6;
	public static final int rel_familyname = 0x7f0913d7;
	public static final int rel_fenghuang_gift_root = 0x7f0913d8;
	public static final int rel_fireCracker_gift_root = 0x7f0913d9;
	public static final int rel_fireballoon_root = 0x7f0913da;
	public static final int rel_fireworks_2017_gift_root = 0x7f0913db;
	public static final int rel_function = 0x7f0913dc;
	public static final int rel_get_gold_sound = 0x7f0913dd;
	public static final int rel_gift = 0x7f0913de;
	public static final int rel_gift_a = 0x7f0913df;
	public static final int rel_gift_add = 0x7f0913e0;
	public static final int rel_gift_b = 0x7f0913e1;
	public static final int rel_gift_bg = 0x7f0913e2;
	public static final int rel_gift_item_root = 0x7f0913e3;
	public static final int rel_gift_members = 0x7f0913e4;
	public static final int rel_gift_pk = 0x7f0913e5;
	public static final int rel_gift_root = 0x7f0913e6;
	public static final int rel_gift_share_close = 0x7f0913e7;
	public static final int rel_giftframelayout = 0x7f0913e8;
	public static final int rel_guard = 0x7f0913e9;
	public static final int rel_guard_gift_root = 0x7f0913ea;
	public static final int rel_happiness = 0x7f0913eb;
	public static final int rel_has_watch = 0x7f0913ec;
	public static final int rel_header = 0x7f0913ed;
	public static final int rel_height = 0x7f0913ee;
	public static final int rel_history_line = 0x7f0913ef;
	public static final int rel_image = 0x7f0913f0;
	public static final int rel_indicator = 0x7f0913f1;
	public static final int rel_info = 0x7f0913f2;
	public static final int rel_input_root = 0x7f0913f3;
	public static final int rel_intimacy = 0x7f0913f4;
	public static final int rel_intimacy_empty = 0x7f0913f5;
	public static final int rel_intimacy_sort_type = 0x7f0913f6;
	public static final int rel_introduce = 0x7f0913f7;
	public static final int rel_label = 0x7f0913f8;
	public static final int rel_left_gift = 0x7f0913f9;
	public static final int rel_left_redpacket = 0x7f0913fa;
	public static final int rel_libgdx_gift_root = 0x7f0913fb;
	public static final int rel_live_base_info = 0x7f0913fc;
	public static final int rel_live_before_start_content = 0x7f0913fd;
	public static final int rel_live_content_root = 0x7f0913fe;
	/**
	 * rel_live_gift is 0x7f0913ff, and the next entry is 0x7f091400. The step across the byte
	 * boundary is still exactly one, because the values are plain ints rather than packed fields.
	 */
	public static final int rel_live_gift = 0x7f0913ff;
	public static final int rel_live_gift_nickname = 0x7f091400;
	public static final int rel_live_item_root = 0x7f091401;
	public static final int rel_live_list_empty = 0x7f091402;
	public static final int rel_live_menu_root = 0x7f091403;
	public static final int rel_live_pic = 0x7f091404;
	public static final int rel_live_present_as_a_gift = 0x7f091405;
	public static final int rel_match = 0x7f091406;
	public static final int rel_match_root = 0x7f091407;
	public static final int rel_me_menu = 0x7f091408;
	public static final int rel_medal = 0x7f091409;
	public static final int rel_medal_child = 0x7f09140a;
	public static final int rel_medal_root = 0x7f09140b;
	public static final int rel_meteor_gift_root = 0x7f09140c;
	public static final int rel_middle = 0x7f09140d;
	public static final int rel_mobile = 0x7f09140e;
	public static final int rel_mobile_ensure = 0x7f09140f;
	public static final int rel_more = 0x7f091410;
	public static final int rel_moreset = 0x7f091411;
	public static final int rel_ms_id = 0x7f091412;
	public static final int rel_ms_live_agreement = 0x7f091413;
	public static final int rel_ms_live_rules = 0x7f091414;
	public static final int rel_msg = 0x7f091415;
	public static final int rel_my_family = 0x7f091416;
	public static final int rel_nearby_root = 0x7f091417;
	public static final int rel_nickname = 0x7f091418;
	public static final int rel_nickname_satr_focus = 0x7f091419;
	public static final int rel_notification = 0x7f09141a;
	public static final int rel_opening = 0x7f09141b;
	public static final int rel_pay_mode_root = 0x7f09141c;
	public static final int rel_perfect = 0x7f09141d;
	public static final int rel_perfect_anim_bg = 0x7f09141e;
	public static final int rel_pic = 0x7f09141f;
	public static final int rel_pk = 0x7f091420;
	public static final int rel_pk_bottom = 0x7f091421;
	public static final int rel_pk_seekbar = 0x7f091422;
	public static final int rel_pk_top = 0x7f091423;
	public static final int rel_play = 0x7f091424;
	public static final int rel_praise = 0x7f091425;
	public static final int rel_price = 0x7f091426;
	public static final int rel_price_root = 0x7f091427;
	public static final int rel_purchase = 0x7f091428;
	public static final int rel_quick_msg_guide = 0x7f091429;
	public static final int rel_radar_layout = 0x7f09142a;
	public static final int rel_ranking = 0x7f09142b;
	public static final int rel_recentmsg = 0x7f09142c;
	public static final int rel_recharge_root = 0x7f09142d;
	public static final int rel_recharge_set = 0x7f09142e;
	public static final int rel_record_root = 0x7f09142f;
	public static final int rel_red_result = 0x7f091430;
	public static final int rel_red_show = 0x7f091431;
	public static final int rel_redpacket = 0x7f091432;
	public static final int rel_redpacket_top = 0x7f091433;
	public static final int rel_right_gift = 0x7f091434;
	public static final int rel_right_redpacket = 0x7f091435;
	public static final int rel_ring_notify = 0x7f091436;
	public static final int rel_rocket = 0x7f091437;
	public static final int rel_rocket_root = 0x7f091438;
	public static final int rel_room = 0x7f091439;
	public static final int rel_roomlist = 0x7f09143a;
	public static final int rel_roomname = 0x7f09143b;
	/**
	 * A worked offset: rel_root is 0x7f09143c. Subtracting 0x7f091311 gives 0x12b, which is 299,
	 * so it is the 299th entry after radio_button5.
	 */
	public static final int rel_root = 0x7f09143c;
	public static final int rel_search = 0x7f09143d;
	public static final int rel_search_info = 0x7f09143e;
	public static final int rel_search_more = 0x7f09143f;
	public static final int rel_search_msg = 0x7f091440;
	public static final int rel_search_msg_title = 0x7f091441;
	public static final int rel_search_title = 0x7f091442;
	public static final int rel_seekbar = 0x7f091443;
	public static final int rel_set_pwd = 0x7f091444;
	public static final int rel_shanmeng = 0x7f091445;
	public static final int rel_share = 0x7f091446;
	public static final int rel_share_happiness_content = 0x7f091447;
	public static final int rel_ship_gift = 0x7f091448;
	public static final int rel_signsound = 0x7f091449;
	public static final int rel_signsound_layout = 0x7f09144a;
	public static final int rel_signsound_layout1 = 0x7f09144b;
	public static final int rel_signsound_layout2 = 0x7f09144c;
	public static final int rel_soy = 0x7f09144d;
	public static final int rel_streaming_root = 0x7f09144e;
	public static final int rel_tab = 0x7f09144f;
	public static final int rel_tag = 0x7f091450;
	public static final int rel_tags = 0x7f091451;
	public static final int rel_talk = 0x7f091452;
	public static final int rel_text = 0x7f091453;
	public static final int rel_title = 0x7f091454;
	public static final int rel_top = 0x7f091455;
	public static final int rel_user_ext_conf = 0x7f091456;
	public static final int rel_user_info = 0x7f091457;
	public static final int rel_user_sex = 0x7f091458;
	public static final int rel_userdetail = 0x7f091459;
	public static final int rel_userinfo = 0x7f09145a;
	public static final int rel_userinfoheader = 0x7f09145b;
	public static final int rel_userinfoheader_album_blog = 0x7f09145c;
	public static final int rel_vice_anchor_click = 0x7f09145d;
	public static final int rel_vice_anchor_info = 0x7f09145e;
	public static final int rel_video = 0x7f09145f;
	public static final int rel_video_chat = 0x7f091460;
	public static final int rel_video_talk_root = 0x7f091461;
	public static final int rel_vip_root = 0x7f091462;
	public static final int rel_voip = 0x7f091463;
	public static final int rel_wechat = 0x7f091464;
	public static final int rel_xgthml_root = 0x7f091465;
	public static final int rel_yinyuan_root = 0x7f091466;
	public static final int rel_zfb_bind = 0x7f091467;
	/**
	 * relativeLayout follows every rel_ name because 'a' sorts after '_' in character order. It
	 * therefore takes the next value, 0x7f091468.
	 */
	public static final int relativeLayout = 0x7f091468;
	public static final int relative_my_guard = 0x7f091469;
	public static final int releaseToCancelTipTextView = 0x7f09146a;
	public static final int remain_time = 0x7f09146b;
	public static final int remain_time_title = 0x7f09146c;
	public static final int remoteView_textureView = 0x7f09146d;
	public static final int remote_video_view_container = 0x7f09146e;
	public static final int remove_tv = 0x7f09146f;
	public static final int reord = 0x7f091470;
	public static final int repeat = 0x7f091471;
	public static final int replay = 0x7f091472;
	public static final int req_countryCode_line = 0x7f091473;
	public static final int requestUnReadTv = 0x7f091474;
	public static final int request_layout = 0x7f091475;
	public static final int reset_tv = 0x7f091476;
	public static final int restart = 0x7f091477;
	public static final int retract = 0x7f091478;
	public static final int retry = 0x7f091479;
	public static final int retry_btn = 0x7f09147a;
	public static final int reverse = 0x7f09147b;
	public static final int reward_all_layout = 0x7f09147c;
	public static final int reward_balance_tv = 0x7f09147d;
	public static final int reward_desc_tv = 0x7f09147e;
	public static final int reward_hint_tv = 0x7f09147f;
	public static final int reward_iv = 0x7f091480;
	public static final int reward_layout = 0x7f091481;
	public static final int reward_time_tv = 0x7f091482;
	public static final int reward_tv = 0x7f091483;
	public static final int rewardsView = 0x7f091484;
	public static final int rf_card_root = 0x7f091485;
	public static final int rf_new_people = 0x7f091486;
	public static final int rfc822 = 0x7f091487;
	public static final int rgRegisterUserGender = 0x7f091488;
	public static final int rg_filter = 0x7f091489;
	public static final int rg_select = 0x7f09148a;
	public static final int rg_share = 0x7f09148b;
	/**
	 * From here on, camelCase names such as rightArrow and rightTopCrop come before the right_
	 * names. Uppercase letters sort ahead of '_', so right_barrier only appears after
	 * rightTopCrop, at 0x7f091497.
	 */
	public static final int right = 0x7f09148c;
	public static final int rightArrow = 0x7f09148d;
	public static final int rightBottom = 0x7f09148e;
	public static final int rightBottomCrop = 0x7f09148f;
	public static final int rightButton = 0x7f091490;
	public static final int rightCallIco = 0x7f091491;
	public static final int rightCenter = 0x7f091492;
	public static final int rightCenterCrop = 0x7f091493;
	public static final int rightImage = 0x7f091494;
	public static final int rightTop = 0x7f091495;
	public static final int rightTopCrop = 0x7f091496;
	public static final int right_barrier = 0x7f091497;
	public static final int right_blind_box_tip = 0x7f091498;
	public static final int right_bnt = 0x7f091499;
	public static final int right_bnt_rl = 0x7f09149a;
	public static final int right_btn_box = 0x7f09149b;
	public static final int right_csl_text = 0x7f09149c;
	public static final int right_explain = 0x7f09149d;
	public static final int right_fl_text_headpic = 0x7f09149e;
	public static final int right_gold_img = 0x7f09149f;
	public static final int right_icon = 0x7f0914a0;
	public static final int right_icon_reply = 0x7f0914a1;
	public static final int right_image_gif = 0x7f0914a2;
	public static final int right_img_red_packet_ico = 0x7f0914a3;
	/**
	 * right_iv (0x7f0914a4) and right_iv1 (0x7f0914a5) are separate constants that differ by one.
	 * Neither is derived from the other.
	 */
	public static final int right_iv = 0x7f0914a4;
	public static final int right_iv1 = 0x7f0914a5;
	public static final int right_iv_big_emotion_progress = 0x7f0914a6;
	public static final int right_iv_call = 0x7f0914a7;
	public static final int right_iv_family_grade_small = 0x7f0914a8;
	public static final int right_iv_family_role = 0x7f0914a9;
	public static final int right_iv_gift = 0x7f0914aa;
	public static final int right_iv_gift_progress = 0x7f0914ab;
	public static final int right_iv_headpic = 0x7f0914ac;
	public static final int right_iv_img = 0x7f0914ad;
	public static final int right_iv_private_image = 0x7f0914ae;
	public static final int right_iv_private_image_box = 0x7f0914af;
	public static final int right_iv_private_image_progress_icon = 0x7f0914b0;
	public static final int right_iv_private_image_readState_iv = 0x7f0914b1;
	public static final int right_iv_progress_icon = 0x7f0914b2;
	public static final int right_iv_progressbar = 0x7f0914b3;
	public static final int right_iv_reply_text_box = 0x7f0914b4;
	public static final int right_iv_reply_text_progress_icon = 0x7f0914b5;
	public static final int right_iv_reply_text_readState_iv = 0x7f0914b6;
	public static final int right_iv_reply_text_top_bg = 0x7f0914b7;
	public static final int right_iv_sex = 0x7f0914b8;
	public static final int right_iv_sound_icon = 0x7f0914b9;
	public static final int right_iv_sound_progress = 0x7f0914ba;
	public static final int right_iv_text = 0x7f0914bb;
	public static final int right_iv_text_box = 0x7f0914bc;
	public static final int right_iv_text_headpic = 0x7f0914bd;
	public static final int right_iv_text_progress_icon = 0x7f0914be;
	public static final int right_iv_text_readState_iv = 0x7f0914bf;
	public static final int right_iv_text_top_bg = 0x7f0914c0;
	public static final int right_iv_vip_img = 0x7f0914c1;
	/**
	 * right_layout (0x7f0914c2) and right_layout_reply_text_box (0x7f0914c3) are adjacent only
	 * through name order. A longer name sharing a prefix is its own entry with its own value.
	 */
	public static final int right_layout = 0x7f0914c2;
	public static final int right_layout_reply_text_box = 0x7f0914c3;
	public static final int right_letter_bar = 0x7f0914c4;
	public static final int right_light_svga = 0x7f0914c5;
	public static final int right_line_replay = 0x7f0914c6;
	public static final int right_ll = 0x7f0914c7;
	public static final int right_ll_call = 0x7f0914c8;
	public static final int right_ll_gift_name_count = 0x7f0914c9;
	public static final int right_ll_sex_age = 0x7f0914ca;
	public static final int right_ll_sound_layout = 0x7f0914cb;
	public static final int right_ll_tuhao_meili = 0x7f0914cc;
	public static final int right_ll_tv_nickname = 0x7f0914cd;
	public static final int right_medal_img = 0x7f0914ce;
	public static final int right_message_pic = 0x7f0914cf;
	public static final int right_message_pic_progress_icon = 0x7f0914d0;
	public static final int right_message_pic_readState_iv = 0x7f0914d1;
	public static final int right_message_video_readState_iv = 0x7f0914d2;
	public static final int right_name = 0x7f0914d3;
	public static final int right_noble_img = 0x7f0914d4;
	public static final int right_playtime_tv = 0x7f0914d5;
	public static final int right_purple_img = 0x7f0914d6;
	public static final int right_red_img = 0x7f0914d7;
	/**
	 * This is the highest value shown: 0x7f0914d8 is 2131301592 in decimal. That is 455 above
	 * radio_button5, which matches its position as the 456th entry.
	 */
	public static final int right_rel = 0x7f0914d8;
}

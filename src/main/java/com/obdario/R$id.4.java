/*
 * Maps 385 names to distinct int identifiers, held as static final fields on one final class that
 * has no methods. Most fields are constants set where they are declared. The names declared
 * together near the end are assigned in a static initializer instead, so their values exist only
 * once the class has been initialized. Read in declaration order, with the static-block group
 * placed where its values fall, the numbers rise strictly from 2131296391 to 2131304072, so no two
 * names share a value. Other code reads the fields by name, and nothing here changes them after
 * initialization.
 */
package com.obdario;

/**
 * Every member is static and the class is final, so there is no per-instance state, and callers
 * treat the class only as a namespace of ints. Each field is final, so its value is fixed once
 * class initialization finishes.
 */
public final class R$id {
    /**
     * Each field from here down to zoomTipTextView has a constant initializer, which makes it a
     * compile-time constant. The compiler copies the literal into any class that reads it, so a
     * value edited here does not reach callers that were already compiled until they are
     * recompiled as well.
     */
    public static final int rensavioTabLayout = 2131296391;
    public static final int auth_pic_1 = 2131296454;
    public static final int auth_pic_2 = 2131296455;
    public static final int auth_pic_3 = 2131296456;
    public static final int bannerDialogVip = 2131296480;
    public static final int bg_view = 2131296521;
    public static final int btn_submit = 2131296656;
    public static final int cancel_view = 2131296727;
    public static final int cardView = 2131296755;
    public static final int cardView_pb_baoman = 2131296760;
    public static final int circleGiftMultiView = 2131296859;
    public static final int cl_ensure = 2131296881;
    public static final int cl_root = 2131296905;
    public static final int clear_view = 2131296928;
    public static final int commonButton = 2131296971;
    public static final int commonTitleView = 2131296972;
    /**
     * Neighbouring values need not be consecutive. commonTitleView is 2131296972 and dialogCard is
     * 2131297139, a gap of 167 with no name in this class holding the values in between.
     */
    public static final int dialogCard = 2131297139;
    public static final int editText = 2131297198;
    public static final int editTextCode = 2131297200;
    public static final int edit_text_view = 2131297209;
    public static final int eduVerifyItemView_select = 2131297215;
    public static final int et_account = 2131297248;
    public static final int et_appraise = 2131297250;
    public static final int et_name = 2131297275;
    public static final int et_search = 2131297284;
    public static final int et_verify_card = 2131297289;
    public static final int et_verify_name = 2131297290;
    public static final int fl_container = 2131297401;
    public static final int fl_container_halfgift = 2131297402;
    public static final int group_intimacy_static = 2131297608;
    public static final int guardAngelView = 2131297649;
    /**
     * The eight houseVerifyItemSelectView ids take the consecutive values 2131297721 through
     * 2131297728, one for each suffix, so no two of them are equal and none matches any other name
     * in the class.
     */
    public static final int houseVerifyItemSelectView_apartment = 2131297721;
    public static final int houseVerifyItemSelectView_apartment_name = 2131297722;
    public static final int houseVerifyItemSelectView_area = 2131297723;
    public static final int houseVerifyItemSelectView_city = 2131297724;
    public static final int houseVerifyItemSelectView_edu_level = 2131297725;
    public static final int houseVerifyItemSelectView_online_edu_level = 2131297726;
    public static final int houseVerifyItemSelectView_online_university = 2131297727;
    public static final int houseVerifyItemSelectView_university = 2131297728;
    public static final int icon_view = 2131297744;
    public static final int image_view_man = 2131297867;
    public static final int image_view_woman = 2131297871;
    /**
     * The ivRedDot and ivRedDotHigh ids are adjacent at 2131298155 and 2131298156, but they are
     * separate values. A check against one never succeeds for a value stored under the other.
     */
    public static final int ivCallRechargeClose = 2131298099;
    public static final int ivHeadLeft = 2131298118;
    public static final int ivHeadRight = 2131298119;
    public static final int ivRedDot = 2131298155;
    public static final int ivRedDotHigh = 2131298156;
    public static final int iv_appraise_avatar = 2131298208;
    public static final int iv_appraise_close = 2131298209;
    public static final int iv_avatar = 2131298224;
    public static final int iv_avatar_bg = 2131298225;
    public static final int iv_back = 2131298240;
    public static final int iv_car_logo = 2131298280;
    public static final int iv_center = 2131298289;
    public static final int iv_clear = 2131298313;
    public static final int iv_close = 2131298315;
    public static final int iv_coin = 2131298327;
    public static final int iv_empty = 2131298376;
    public static final int iv_empty_icon = 2131298377;
    public static final int iv_icon = 2131298469;
    public static final int iv_intimacy_bubble = 2131298482;
    public static final int iv_intimacy_space = 2131298485;
    public static final int iv_level_desc = 2131298509;
    public static final int iv_pic = 2131298623;
    public static final int iv_pic_edit = 2131298624;
    public static final int iv_reward = 2131298689;
    public static final int iv_search_kxq = 2131298715;
    public static final int iv_selectAll = 2131298721;
    public static final int iv_sign_icon = 2131298743;
    public static final int iv_single_emoji = 2131298752;
    public static final int iv_vip = 2131298859;
    /**
     * The job and kXQ ids form two consecutive runs, 2131298895 to 2131298897 and 2131298901 to
     * 2131298903. The three values between the runs are not assigned to any name here.
     */
    public static final int jobVerifyItemSelectView_company = 2131298895;
    public static final int jobVerifyItemSelectView_job = 2131298896;
    public static final int jobVerifyItemSelectView_school = 2131298897;
    public static final int kXQAppraiseFaceViewDislike = 2131298901;
    public static final int kXQAppraiseFaceViewLike = 2131298902;
    public static final int kXQAppraiseFaceViewNormal = 2131298903;
    public static final int kXQWaitingBlindDataView = 2131298908;
    /**
     * layoutRoot at 2131299682 sits 774 above kXQWaitingBlindDataView's 2131298908, the widest
     * step in the constant group before the zj names begin.
     */
    public static final int layoutRoot = 2131299682;
    public static final int layoutShare = 2131299687;
    public static final int layout_line_birth = 2131299780;
    public static final int layout_line_code = 2131299781;
    public static final int layout_line_name = 2131299782;
    public static final int ll_app_bar = 2131300193;
    public static final int ll_app_bar_head = 2131300194;
    public static final int ll_choose_car = 2131300232;
    public static final int ll_empty_data = 2131300253;
    public static final int ll_example_pic_tips = 2131300259;
    public static final int ll_info = 2131300304;
    public static final int ll_online = 2131300390;
    public static final int ll_question = 2131300411;
    public static final int ll_root = 2131300428;
    public static final int ll_send_gift = 2131300433;
    public static final int ll_verify_pic = 2131300470;
    public static final int loading_view = 2131300496;
    public static final int look_sample_tv = 2131300522;
    public static final int name_view = 2131300741;
    public static final int nestedScrollView = 2131300753;
    public static final int noble_svga = 2131300771;
    /**
     * payWebView and pay_web_view are separate fields with the adjacent values 2131300852 and
     * 2131300853. They are not aliases, so code comparing against one never matches a value
     * recorded under the other.
     */
    public static final int payWebView = 2131300852;
    public static final int pay_web_view = 2131300853;
    public static final int pb_intimacy = 2131300854;
    public static final int photo_recycler_view = 2131300882;
    public static final int progress_svga = 2131300965;
    public static final int progresssView = 2131300968;
    public static final int progresssView_progress = 2131300969;
    /**
     * recycle_view is 2131301203, recyclerView is 2131301204 and recycler_view is 2131301233.
     * These are three distinct ids despite the near-identical spelling, so an equality check only
     * succeeds with the exact field the target value came from.
     */
    public static final int recycle_view = 2131301203;
    public static final int recyclerView = 2131301204;
    public static final int recyclerView_gift = 2131301216;
    public static final int recyclerView_month = 2131301219;
    public static final int recyclerView_right = 2131301226;
    public static final int recyclerView_search = 2131301228;
    public static final int recyclerView_tips = 2131301230;
    public static final int recycler_view = 2131301233;
    public static final int refresh_layout = 2131301249;
    public static final int rel_empty_icon = 2131301325;
    public static final int rel_text = 2131301459;
    public static final int rel_user_sex = 2131301464;
    public static final int rl_upload = 2131301721;
    public static final int rootDialogVip = 2131301734;
    public static final int roundImageView_left = 2131301749;
    public static final int roundImageView_right = 2131301750;
    public static final int rvAirDropDetail = 2131301757;
    public static final int rvCallRecharge = 2131301758;
    public static final int rvDialogVip = 2131301759;
    public static final int rvList = 2131301761;
    public static final int rvSignatureAudioExample = 2131301763;
    public static final int search_view = 2131301842;
    public static final int smartRefreshLayout = 2131301960;
    /**
     * statusBarTintView at 2131302012 and status_bar_view at 2131302017 are different values.
     * view_status_bar, assigned in the static block, is a third one at 2131303811.
     */
    public static final int statusBarTintView = 2131302012;
    public static final int status_bar_view = 2131302017;
    public static final int svgaImageView = 2131302056;
    public static final int svga_finger = 2131302076;
    public static final int svga_intimacy_touch = 2131302085;
    public static final int svga_intimacy_touch2 = 2131302086;
    /**
     * tabLayout at 2131302104 and rensavioTabLayout at 2131296391, the smallest value in the
     * class, are unrelated numbers even though their names overlap.
     */
    public static final int tabLayout = 2131302104;
    public static final int textView6 = 2131302172;
    /**
     * textViewBirthDayTop at 2131302177 is the last constant below the static-block group. That
     * group's lowest value, textViewGetName at 2131302189, fits in next, and its highest,
     * viewpager at 2131303846, stays below zj_doodle_view_tag, so the two groups interleave
     * without a collision.
     */
    public static final int textViewBirthDay = 2131302176;
    public static final int textViewBirthDayTop = 2131302177;
    /**
     * From zj_doodle_view_tag at 2131303960 to zoomTipTextView at 2131304072, each field is
     * exactly one above the previous, giving 113 names with no gaps. For example, zjad_iv_ad_icon
     * minus zj_doodle_view_tag is 3998 minus 3960, which is 38, the same as its position in this
     * run. The fields themselves carry no rule that keeps this spacing.
     */
    public static final int zj_doodle_view_tag = 2131303960;
    public static final int zj_download_confirm_close = 2131303961;
    public static final int zj_download_confirm_confirm = 2131303962;
    public static final int zj_download_confirm_content = 2131303963;
    public static final int zj_download_confirm_holder = 2131303964;
    public static final int zj_download_confirm_progress_bar = 2131303965;
    public static final int zj_download_confirm_reload_button = 2131303966;
    public static final int zj_download_confirm_root = 2131303967;
    public static final int zj_menu_close = 2131303968;
    public static final int zj_native_view_tag = 2131303969;
    /**
     * The zjad names start at 2131303970 and run without a break to zjad_tv_privacy at 2131304071.
     */
    public static final int zjad_blank_area = 2131303970;
    public static final int zjad_btn_download = 2131303971;
    public static final int zjad_cta_fl = 2131303972;
    public static final int zjad_function_tv = 2131303973;
    /**
     * The 24 zjad_interstitial ids occupy 2131303974 through 2131303997 in declaration order, one
     * value per name.
     */
    public static final int zjad_interstitial = 2131303974;
    public static final int zjad_interstitial_app_icon = 2131303975;
    public static final int zjad_interstitial_app_info = 2131303976;
    public static final int zjad_interstitial_app_title = 2131303977;
    public static final int zjad_interstitial_blur_image = 2131303978;
    public static final int zjad_interstitial_click_group = 2131303979;
    public static final int zjad_interstitial_close_ll = 2131303980;
    public static final int zjad_interstitial_close_text = 2131303981;
    public static final int zjad_interstitial_cta_bt = 2131303982;
    public static final int zjad_interstitial_cta_bt_bottom = 2131303983;
    public static final int zjad_interstitial_cta_bt_gd = 2131303984;
    public static final int zjad_interstitial_cta_ll = 2131303985;
    public static final int zjad_interstitial_feedback_view = 2131303986;
    public static final int zjad_interstitial_logo_image = 2131303987;
    public static final int zjad_interstitial_post = 2131303988;
    public static final int zjad_interstitial_post_image = 2131303989;
    public static final int zjad_interstitial_post_media = 2131303990;
    public static final int zjad_interstitial_privacy_ll = 2131303991;
    public static final int zjad_interstitial_shake_layout = 2131303992;
    public static final int zjad_interstitial_skip_ll = 2131303993;
    public static final int zjad_interstitial_skip_text = 2131303994;
    public static final int zjad_interstitial_small_shake = 2131303995;
    public static final int zjad_interstitial_sound_and_skip_layout = 2131303996;
    public static final int zjad_interstitial_sound_image = 2131303997;
    public static final int zjad_iv_ad_icon = 2131303998;
    public static final int zjad_iv_close = 2131303999;
    public static final int zjad_ll_compliance = 2131304000;
    /**
     * The 13 zjad_native_video ids take 2131304001 through 2131304013, continuing directly from
     * zjad_ll_compliance at 2131304000.
     */
    public static final int zjad_native_video_app_rl = 2131304001;
    public static final int zjad_native_video_big_replay = 2131304002;
    public static final int zjad_native_video_blur_iv = 2131304003;
    public static final int zjad_native_video_bottom_progress = 2131304004;
    public static final int zjad_native_video_fullscreen_btn = 2131304005;
    public static final int zjad_native_video_fullscreen_rl = 2131304006;
    public static final int zjad_native_video_layout_bottom = 2131304007;
    public static final int zjad_native_video_sound_btn = 2131304008;
    public static final int zjad_native_video_sound_rl = 2131304009;
    public static final int zjad_native_video_start_btn = 2131304010;
    public static final int zjad_native_video_start_rl = 2131304011;
    public static final int zjad_native_video_surface_fl = 2131304012;
    public static final int zjad_native_video_thumb = 2131304013;
    public static final int zjad_open_ad_button = 2131304014;
    public static final int zjad_open_ad_image = 2131304015;
    public static final int zjad_open_ad_text = 2131304016;
    public static final int zjad_permission_tv = 2131304017;
    public static final int zjad_privacy_tv = 2131304018;
    /**
     * The 27 zjad_reward ids run from 2131304019 to 2131304045 with no gaps. The cta_bt,
     * cta_bt_bottom and cta_bt_gd variants each get their own value.
     */
    public static final int zjad_reward_app_developer = 2131304019;
    public static final int zjad_reward_app_icon = 2131304020;
    public static final int zjad_reward_app_include = 2131304021;
    public static final int zjad_reward_app_info_layout = 2131304022;
    public static final int zjad_reward_app_name = 2131304023;
    public static final int zjad_reward_app_version = 2131304024;
    public static final int zjad_reward_blur_image = 2131304025;
    public static final int zjad_reward_close_iv = 2131304026;
    public static final int zjad_reward_cta_bt = 2131304027;
    public static final int zjad_reward_cta_bt_bottom = 2131304028;
    public static final int zjad_reward_cta_bt_gd = 2131304029;
    public static final int zjad_reward_cta_group = 2131304030;
    public static final int zjad_reward_cta_ll = 2131304031;
    public static final int zjad_reward_feedback_view = 2131304032;
    public static final int zjad_reward_left_time_ll = 2131304033;
    public static final int zjad_reward_left_time_tv = 2131304034;
    public static final int zjad_reward_ll = 2131304035;
    public static final int zjad_reward_logo_image = 2131304036;
    public static final int zjad_reward_post_image = 2131304037;
    public static final int zjad_reward_post_media = 2131304038;
    public static final int zjad_reward_privacy_include = 2131304039;
    public static final int zjad_reward_rl = 2131304040;
    public static final int zjad_reward_shake_rl = 2131304041;
    public static final int zjad_reward_skip_button = 2131304042;
    public static final int zjad_reward_small_shake = 2131304043;
    public static final int zjad_reward_sound_and_skip_layout = 2131304044;
    public static final int zjad_reward_sound_image = 2131304045;
    /**
     * The 18 zjad_splash ids take 2131304046 to 2131304063 and repeat the suffixes used by the
     * interstitial and reward runs. They are still all distinct numbers, so a splash id never
     * equals its interstitial or reward counterpart.
     */
    public static final int zjad_splash_blur_image = 2131304046;
    public static final int zjad_splash_cta_bt = 2131304047;
    public static final int zjad_splash_cta_bt_bottom = 2131304048;
    public static final int zjad_splash_cta_bt_gd = 2131304049;
    public static final int zjad_splash_cta_ll = 2131304050;
    public static final int zjad_splash_feedback_view = 2131304051;
    public static final int zjad_splash_icon_text_layout = 2131304052;
    public static final int zjad_splash_logo_image = 2131304053;
    public static final int zjad_splash_post_group = 2131304054;
    public static final int zjad_splash_post_media = 2131304055;
    public static final int zjad_splash_privacy_ll = 2131304056;
    public static final int zjad_splash_shake_group = 2131304057;
    public static final int zjad_splash_shake_layout = 2131304058;
    public static final int zjad_splash_shake_text = 2131304059;
    public static final int zjad_splash_skip_ll = 2131304060;
    public static final int zjad_splash_skip_text = 2131304061;
    public static final int zjad_splash_sound_and_skip_layout = 2131304062;
    public static final int zjad_splash_sound_image = 2131304063;
    public static final int zjad_split_view = 2131304064;
    public static final int zjad_split_view2 = 2131304065;
    public static final int zjad_tv_ad_name = 2131304066;
    public static final int zjad_tv_developer = 2131304067;
    public static final int zjad_tv_function = 2131304068;
    public static final int zjad_tv_info = 2131304069;
    public static final int zjad_tv_permission = 2131304070;
    public static final int zjad_tv_privacy = 2131304071;
    /**
     * zoomTipTextView holds 2131304072, the largest value in the class. It is below the int
     * maximum of 2147483647, so every id here is a positive int.
     */
    public static final int zoomTipTextView = 2131304072;

    /**
     * These are blank finals, declared without a value. Each must be assigned exactly once in the
     * static block below, or the class does not compile. With no constant initializer, they are
     * not compile-time constants. A read is therefore not inlined: it goes through the field at
     * run time and triggers initialization of this class first. For the same reason, none of them
     * can serve as a switch case label.
     */
    public static final int textViewGetName, titleAirDropDetail, titleBar, titleSignatureAudioExample,
            title_bar, tvAppraiseReport, tvCallRechargeBalance, tvCallRechargeBtn, tvCallRechargeBtnCorner,
            tvCancel, tvContent, tvDialogVipRecharge, tvGetTip, tvNameLeft, tvNameRight, tvNormalMore, tvOk,
            tvRewardMore, tvTime, tvTitle, tv_account, tv_achievement_subtitle, tv_appraise_nickname,
            tv_appraise_time, tv_back, tv_bind_zfb, tv_bottom_tip, tv_bottom_tips, tv_cancel, tv_car_model,
            tv_coin, tv_coin_left_value, tv_coin_value, tv_complete, tv_consume, tv_consumer_detail, tv_corner,
            tv_current_level, tv_desc, tv_desc1, tv_describe, tv_edu_desc1, tv_edu_question, tv_empty,
            tv_ensure, tv_friendly_num, tv_get_vip, tv_giftNum, tv_gift_desc, tv_gift_light, tv_gift_light_desc,
            tv_guard_days, tv_guard_other, tv_guide, tv_hide, tv_house_question, tv_how_getcode,
            tv_interaction_left1, tv_interaction_left2, tv_interaction_left_times, tv_interaction_right1,
            tv_interaction_right2, tv_interaction_right_times, tv_intimacy, tv_intimacy_desc, tv_intimacy_left,
            tv_intimacy_value, tv_jump_tag, tv_length, tv_level, tv_level_left, tv_level_right, tv_min,
            tv_money_detail, tv_name, tv_next_level, tv_nickname, tv_noble_icon, tv_ok, tv_question,
            tv_recharge_succ, tv_reward_desc, tv_reward_tips, tv_reward_title, tv_right_desc, tv_save,
            tv_secret_person, tv_selectAll, tv_select_count, tv_sign, tv_sign_name, tv_submit, tv_subtext,
            tv_switch, tv_text, tv_tips, tv_tips_content, tv_title1, tv_title_name, tv_upgrade, tv_upgrade_left,
            tv_user_age, tv_value, tv_value_desc, tv_verify, tv_verify_desc, tv_vip_continue, tv_vip_date,
            tv_vip_protocol, tv_what, tv_what_title, tv_yuan, tv_yuan_tips, verifyItemSelectView_income,
            verifyItemView_online, verifyItemView_select, video_chat_gift_anim_layout, viewPager, view_bottom,
            view_bottom_click, view_pager, view_pic_3_space, view_selectAll, view_status_bar, view_title_bg,
            view_title_bg2, view_top_bg, view_upgrade_left, view_upgrade_right, view_what_left,
            view_what_right, view_zfb, viewpager;

    // ids declared above whose values are set in this block
    static {
        // Until this block runs, each of these fields holds the int default 0. Class
        // initialization finishes the block before a read from any other class returns, so callers
        // outside see the values assigned here.
        textViewGetName = 2131302189;
        titleAirDropDetail = 2131302279;
        titleBar = 2131302280;
        titleSignatureAudioExample = 2131302286;
        // title_bar at 2131302290 and titleBar at 2131302280 differ by ten. Likewise tvCancel is
        // 2131302416 while tv_cancel is 2131302597, and tvOk is 2131302445 while tv_ok is
        // 2131303086. Mixing the camel-case and underscore spellings therefore compares against a
        // different number.
        title_bar = 2131302290;
        tvAppraiseReport = 2131302406;
        tvCallRechargeBalance = 2131302413;
        tvCallRechargeBtn = 2131302414;
        tvCallRechargeBtnCorner = 2131302415;
        tvCancel = 2131302416;
        tvContent = 2131302419;
        tvDialogVipRecharge = 2131302423;
        tvGetTip = 2131302428;
        tvNameLeft = 2131302441;
        tvNameRight = 2131302442;
        tvNormalMore = 2131302443;
        tvOk = 2131302445;
        tvRewardMore = 2131302448;
        tvTime = 2131302464;
        tvTitle = 2131302468;
        // The tv_ ids in this block span 2131302495 to 2131303516 and rise in the order written,
        // so no assignment here repeats a value.
        tv_account = 2131302495;
        tv_achievement_subtitle = 2131302497;
        tv_appraise_nickname = 2131302531;
        tv_appraise_time = 2131302532;
        tv_back = 2131302549;
        tv_bind_zfb = 2131302562;
        tv_bottom_tip = 2131302578;
        tv_bottom_tips = 2131302579;
        tv_cancel = 2131302597;
        tv_car_model = 2131302600;
        tv_coin = 2131302628;
        tv_coin_left_value = 2131302630;
        tv_coin_value = 2131302632;
        tv_complete = 2131302642;
        tv_consume = 2131302647;
        tv_consumer_detail = 2131302648;
        tv_corner = 2131302655;
        tv_current_level = 2131302662;
        tv_desc = 2131302671;
        tv_desc1 = 2131302672;
        tv_describe = 2131302680;
        tv_edu_desc1 = 2131302698;
        tv_edu_question = 2131302699;
        tv_empty = 2131302705;
        tv_ensure = 2131302710;
        tv_friendly_num = 2131302758;
        tv_get_vip = 2131302768;
        tv_giftNum = 2131302769;
        tv_gift_desc = 2131302780;
        tv_gift_light = 2131302783;
        tv_gift_light_desc = 2131302784;
        tv_guard_days = 2131302810;
        tv_guard_other = 2131302813;
        tv_guide = 2131302815;
        tv_hide = 2131302825;
        tv_house_question = 2131302829;
        tv_how_getcode = 2131302830;
        // The six tv_interaction ids take the consecutive values 2131302854 through 2131302859,
        // with the left names first and then the right names.
        tv_interaction_left1 = 2131302854;
        tv_interaction_left2 = 2131302855;
        tv_interaction_left_times = 2131302856;
        tv_interaction_right1 = 2131302857;
        tv_interaction_right2 = 2131302858;
        tv_interaction_right_times = 2131302859;
        tv_intimacy = 2131302860;
        tv_intimacy_desc = 2131302863;
        tv_intimacy_left = 2131302864;
        tv_intimacy_value = 2131302869;
        tv_jump_tag = 2131302887;
        tv_length = 2131302905;
        tv_level = 2131302906;
        tv_level_left = 2131302908;
        tv_level_right = 2131302909;
        // Large steps within the block, such as 2131302909 to 2131302998 at tv_min, mean only that
        // the values in between belong to no name in this class.
        tv_min = 2131302998;
        tv_money_detail = 2131303004;
        tv_name = 2131303034;
        tv_next_level = 2131303047;
        tv_nickname = 2131303050;
        tv_noble_icon = 2131303058;
        tv_ok = 2131303086;
        tv_question = 2131303161;
        tv_recharge_succ = 2131303176;
        tv_reward_desc = 2131303220;
        tv_reward_tips = 2131303221;
        tv_reward_title = 2131303222;
        tv_right_desc = 2131303224;
        tv_save = 2131303244;
        tv_secret_person = 2131303259;
        tv_selectAll = 2131303261;
        tv_select_count = 2131303263;
        tv_sign = 2131303309;
        tv_sign_name = 2131303311;
        tv_submit = 2131303342;
        tv_subtext = 2131303343;
        tv_switch = 2131303348;
        tv_text = 2131303353;
        tv_tips = 2131303369;
        tv_tips_content = 2131303371;
        tv_title1 = 2131303380;
        tv_title_name = 2131303391;
        tv_upgrade = 2131303417;
        tv_upgrade_left = 2131303420;
        tv_user_age = 2131303427;
        tv_value = 2131303449;
        tv_value_desc = 2131303450;
        tv_verify = 2131303452;
        tv_verify_desc = 2131303454;
        tv_vip_continue = 2131303466;
        tv_vip_date = 2131303467;
        tv_vip_protocol = 2131303473;
        tv_what = 2131303502;
        tv_what_title = 2131303503;
        tv_yuan = 2131303515;
        tv_yuan_tips = 2131303516;
        // verifyItemSelectView_income, verifyItemView_online and verifyItemView_select take the
        // consecutive values 2131303645 to 2131303647. They share no value with
        // eduVerifyItemView_select, which is 2131297215 in the constant group.
        verifyItemSelectView_income = 2131303645;
        verifyItemView_online = 2131303646;
        verifyItemView_select = 2131303647;
        video_chat_gift_anim_layout = 2131303661;
        // viewPager at 2131303690, view_pager at 2131303774 and viewpager at 2131303846 are three
        // separate ids, so each spelling matches only its own number.
        viewPager = 2131303690;
        view_bottom = 2131303712;
        view_bottom_click = 2131303714;
        view_pager = 2131303774;
        view_pic_3_space = 2131303780;
        view_selectAll = 2131303799;
        view_status_bar = 2131303811;
        view_title_bg = 2131303817;
        view_title_bg2 = 2131303818;
        view_top_bg = 2131303820;
        view_upgrade_left = 2131303827;
        view_upgrade_right = 2131303828;
        view_what_left = 2131303843;
        view_what_right = 2131303844;
        view_zfb = 2131303845;
        // viewpager is the last and highest assignment in the block. It stays below
        // zj_doodle_view_tag's 2131303960, so no value set here collides with a constant declared
        // above.
        viewpager = 2131303846;
    }
}

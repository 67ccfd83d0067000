/*
 * Supplies a fixed lookup table of named int identifiers, grouped by name prefixes such as abc_,
 * alivc_, common_, mtrl_ and srl_, so that other code can refer to each number by field name.
 * Every field is a public static final int set from a literal, so there is no method, no shared
 * mutable state and no call order to respect. Names run in ASCII order and the values rise
 * strictly with them, so each value is distinct. The numbers still skip at many group boundaries
 * and inside some groups.
 */
package com.rensavio.obdario.commonlibrary;

/**
 * Declared final and holding only static constants, so it carries no per-instance data and cannot
 * be subclassed. Each field is a compile-time constant, so the Java compiler copies its literal
 * into any class that reads it; a changed number here reaches a caller only once that caller is
 * recompiled. Every field can also serve as a switch case label. The largest value, 2131887244,
 * stays below Integer.MAX_VALUE (2147483647), so all values are positive ints.
 */
public final class R$string {
    /**
     * The abc_ group fills 27 consecutive values. abc_action_bar_home_description is 2131886278
     * and abc_toolbar_collapse_description is 2131886304, and 2131886304 − 2131886278 = 26, which
     * is one step for each name after the first. The run continues straight into add_to_download
     * at 2131886305.
     */
    public static final int abc_action_bar_home_description = 2131886278;
    public static final int abc_action_bar_up_description = 2131886279;
    public static final int abc_action_menu_overflow_description = 2131886280;
    public static final int abc_action_mode_done = 2131886281;
    public static final int abc_activity_chooser_view_see_all = 2131886282;
    public static final int abc_activitychooserview_choose_application = 2131886283;
    public static final int abc_capital_off = 2131886284;
    public static final int abc_capital_on = 2131886285;
    public static final int abc_menu_alt_shortcut_label = 2131886286;
    public static final int abc_menu_ctrl_shortcut_label = 2131886287;
    public static final int abc_menu_delete_shortcut_label = 2131886288;
    public static final int abc_menu_enter_shortcut_label = 2131886289;
    public static final int abc_menu_function_shortcut_label = 2131886290;
    public static final int abc_menu_meta_shortcut_label = 2131886291;
    public static final int abc_menu_shift_shortcut_label = 2131886292;
    public static final int abc_menu_space_shortcut_label = 2131886293;
    public static final int abc_menu_sym_shortcut_label = 2131886294;
    public static final int abc_prepend_shortcut_label = 2131886295;
    public static final int abc_search_hint = 2131886296;
    public static final int abc_searchview_description_clear = 2131886297;
    public static final int abc_searchview_description_query = 2131886298;
    public static final int abc_searchview_description_search = 2131886299;
    public static final int abc_searchview_description_submit = 2131886300;
    public static final int abc_searchview_description_voice = 2131886301;
    public static final int abc_shareactionprovider_share_with = 2131886302;
    public static final int abc_shareactionprovider_share_with_application = 2131886303;
    public static final int abc_toolbar_collapse_description = 2131886304;
    public static final int add_to_download = 2131886305;
    /**
     * Numbering does not carry on by one here: add_to_download is 2131886305 while this constant
     * is 2131886358, a jump of 53. Code must never derive one constant from another by adding an
     * offset, because 2131886305 + 1 = 2131886306 matches no field in this class. From here the
     * alivc_ group runs without gaps up to alivc_volume at 2131886445, which is 88 names in all.
     */
    public static final int alivc_alivc_replay_msg = 2131886358;
    public static final int alivc_brightness = 2131886359;
    public static final int alivc_btn_download = 2131886360;
    public static final int alivc_btn_projection = 2131886361;
    public static final int alivc_center = 2131886362;
    public static final int alivc_check_list_close = 2131886363;
    public static final int alivc_checkbox_all_select = 2131886364;
    public static final int alivc_control = 2131886365;
    /**
     * This name sorts before alivc_danmaku_position_half because uppercase T (code 84) comes
     * before lowercase h (104) in ASCII. That matches its value, 2131886366, being one below
     * 2131886367, so the ordering of names is case-sensitive.
     */
    public static final int alivc_danmaku_position_Three_fourths = 2131886366;
    public static final int alivc_danmaku_position_half = 2131886367;
    public static final int alivc_danmaku_position_quarter = 2131886368;
    public static final int alivc_danmaku_position_unlimit = 2131886369;
    public static final int alivc_danmaku_screen_cost_title = 2131886370;
    public static final int alivc_danmaku_setting_alpha = 2131886371;
    public static final int alivc_danmaku_setting_default = 2131886372;
    public static final int alivc_danmaku_setting_region = 2131886373;
    public static final int alivc_danmaku_setting_speed = 2131886374;
    public static final int alivc_danmaku_setting_title = 2131886375;
    public static final int alivc_danmaku_text_1 = 2131886376;
    public static final int alivc_danmaku_text_2 = 2131886377;
    public static final int alivc_danmaku_text_3 = 2131886378;
    public static final int alivc_delete_confirm = 2131886379;
    public static final int alivc_dialog_cancle = 2131886380;
    public static final int alivc_dialog_sure = 2131886381;
    public static final int alivc_download_delete = 2131886382;
    public static final int alivc_download_edit = 2131886383;
    public static final int alivc_download_video = 2131886384;
    public static final int alivc_error_code = 2131886385;
    public static final int alivc_error_msg = 2131886386;
    /**
     * The definition names in this run follow plain character order (fd, hd, hq, k2, k4, ld) and
     * take the consecutive values 2131886387 to 2131886392. Their position therefore reflects
     * spelling, not any ranking of quality.
     */
    public static final int alivc_fd_definition = 2131886387;
    public static final int alivc_hd_definition = 2131886388;
    public static final int alivc_hq_definition = 2131886389;
    public static final int alivc_k2_definition = 2131886390;
    public static final int alivc_k4_definition = 2131886391;
    public static final int alivc_ld_definition = 2131886392;
    public static final int alivc_left_side = 2131886393;
    public static final int alivc_loading = 2131886394;
    public static final int alivc_local_video_deleted = 2131886395;
    public static final int alivc_marquee_test = 2131886396;
    public static final int alivc_mts_fhd_definition = 2131886397;
    public static final int alivc_mts_hd_definition = 2131886398;
    public static final int alivc_mts_ld_definition = 2131886399;
    public static final int alivc_mts_sd_definition = 2131886400;
    public static final int alivc_mts_xld_definition = 2131886401;
    public static final int alivc_native_video = 2131886402;
    public static final int alivc_net_disable = 2131886403;
    public static final int alivc_net_state_mobile = 2131886404;
    public static final int alivc_net_state_mobile_no = 2131886405;
    public static final int alivc_net_state_mobile_yes = 2131886406;
    public static final int alivc_not_choose_video = 2131886407;
    public static final int alivc_not_support_trailer = 2131886408;
    public static final int alivc_not_support_url = 2131886409;
    public static final int alivc_od_definition = 2131886410;
    public static final int alivc_player_delete_failed = 2131886411;
    public static final int alivc_player_device_name = 2131886412;
    public static final int alivc_player_get_sts_failed = 2131886413;
    public static final int alivc_player_redownload = 2131886414;
    public static final int alivc_player_settings_title = 2131886415;
    public static final int alivc_progress = 2131886416;
    public static final int alivc_replay = 2131886417;
    public static final int alivc_retry = 2131886418;
    public static final int alivc_right_side = 2131886419;
    public static final int alivc_screen_cost_exit = 2131886420;
    public static final int alivc_screen_cost_select_devices = 2131886421;
    public static final int alivc_screen_costting = 2131886422;
    public static final int alivc_sd_card_permission = 2131886423;
    public static final int alivc_sd_definition = 2131886424;
    public static final int alivc_speed = 2131886425;
    public static final int alivc_speed_mode = 2131886426;
    public static final int alivc_speed_one_times = 2131886427;
    public static final int alivc_speed_opt_times = 2131886428;
    public static final int alivc_speed_optf_times = 2131886429;
    public static final int alivc_speed_tips = 2131886430;
    public static final int alivc_speed_twice_times = 2131886431;
    public static final int alivc_sq_definition = 2131886432;
    public static final int alivc_start_download = 2131886433;
    public static final int alivc_tab_url = 2131886434;
    public static final int alivc_tab_vid = 2131886435;
    public static final int alivc_tab_video_list = 2131886436;
    public static final int alivc_tab_video_log = 2131886437;
    public static final int alivc_tips_trailer = 2131886438;
    public static final int alivc_tips_trailer_end = 2131886439;
    public static final int alivc_video_adv_picture = 2131886440;
    public static final int alivc_video_download_finish_tips = 2131886441;
    public static final int alivc_video_downloading_tips = 2131886442;
    public static final int alivc_video_not_found = 2131886443;
    public static final int alivc_video_not_support_download = 2131886444;
    public static final int alivc_volume = 2131886445;
    public static final int already_downloaded = 2131886446;
    /**
     * app_name is 2131886448, two above already_downloaded at 2131886446, so 2131886447 belongs to
     * no field here. It precedes appbar_scrolling_view_behavior because underscore (code 95) sorts
     * before b (98), and the values agree: 2131886448 < 2131886449.
     */
    public static final int app_name = 2131886448;
    public static final int appbar_scrolling_view_behavior = 2131886449;
    /**
     * The basepopup_ group is ten consecutive values, 2131886458 through 2131886467. It begins
     * with a jump of nine from appbar_scrolling_view_behavior at 2131886449, and
     * bottom_sheet_behavior then jumps again to 2131886501.
     */
    public static final int basepopup_error_decorview = 2131886458;
    public static final int basepopup_error_destroyed = 2131886459;
    public static final int basepopup_error_non_act_context = 2131886460;
    public static final int basepopup_error_thread = 2131886461;
    public static final int basepopup_has_been_shown = 2131886462;
    public static final int basepopup_host = 2131886463;
    public static final int basepopup_host_destroyed = 2131886464;
    public static final int basepopup_shown_successful = 2131886465;
    public static final int basepopup_window_not_prepare = 2131886466;
    public static final int basepopup_window_prepared = 2131886467;
    public static final int bottom_sheet_behavior = 2131886501;
    public static final int brvah_app_name = 2131886503;
    public static final int brvah_load_end = 2131886504;
    public static final int brvah_load_failed = 2131886505;
    public static final int brvah_loading = 2131886506;
    /**
     * The three character_counter_ names run 2131886526 to 2131886528, and chip_text then skips to
     * 2131886555. Adjacent names therefore do not imply adjacent numbers.
     */
    public static final int character_counter_content_description = 2131886526;
    public static final int character_counter_overflowed_content_description = 2131886527;
    public static final int character_counter_pattern = 2131886528;
    public static final int chip_text = 2131886555;
    public static final int choose_a_definition_to_download = 2131886556;
    public static final int choose_download_sharpness = 2131886557;
    public static final int choose_downloaditem = 2131886558;
    public static final int clear_logs = 2131886559;
    public static final int clear_text_end_icon_content_description = 2131886560;
    /**
     * The common_ group is not one contiguous range. It starts here at 2131886566 and ends with
     * common_start at 2131886607, a span of 42 numbers that holds only 21 names. Some numbers are
     * missing: 2131886568 after common_cancel, 2131886578 to 2131886594 after
     * common_expression_name, 2131886599 after common_more, and 2131886605 and 2131886606 after
     * common_refreshing. Walking the span by +1 would reach values with no field here.
     */
    public static final int common_app_name = 2131886566;
    public static final int common_cancel = 2131886567;
    public static final int common_dial_menu_list_title = 2131886569;
    public static final int common_dialog_cancel = 2131886570;
    public static final int common_dialog_done = 2131886571;
    public static final int common_dialog_ok = 2131886572;
    public static final int common_dialog_tautology = 2131886573;
    public static final int common_diao_title_string = 2131886574;
    public static final int common_error_network_faild = 2131886575;
    public static final int common_error_req_error = 2131886576;
    public static final int common_expression_name = 2131886577;
    public static final int common_loading = 2131886595;
    public static final int common_loading_error = 2131886596;
    public static final int common_loading_reload = 2131886597;
    public static final int common_more = 2131886598;
    public static final int common_phone_contact_name_isempty = 2131886600;
    public static final int common_refresh_pull_down = 2131886601;
    public static final int common_refresh_pull_down_one = 2131886602;
    public static final int common_refresh_release = 2131886603;
    public static final int common_refreshing = 2131886604;
    public static final int common_start = 2131886607;
    public static final int define_emoji = 2131886618;
    public static final int download_caching = 2131886635;
    public static final int download_downloading = 2131886636;
    public static final int download_error = 2131886637;
    public static final int download_no_downloaded = 2131886638;
    public static final int download_no_downloaded_tips = 2131886639;
    public static final int download_pause = 2131886640;
    public static final int download_prepare = 2131886641;
    public static final int download_wait = 2131886642;
    /**
     * The emoji_ and encrypted names share one consecutive block, 2131886663 to 2131886667, even
     * though their prefixes differ. A numeric range therefore does not mark out a single name
     * prefix.
     */
    public static final int emoji_ailaio_category_smileysandpeople = 2131886663;
    public static final int emoji_backspace = 2131886664;
    public static final int emoji_category_recent = 2131886665;
    public static final int encrypted = 2131886666;
    public static final int encrypted_no = 2131886667;
    public static final int error_icon_content_description = 2131886669;
    public static final int exposed_dropdown_menu_content_description = 2131886670;
    public static final int fab_transformation_scrim_behavior = 2131886685;
    public static final int fab_transformation_sheet_behavior = 2131886686;
    public static final int fgh_mask_bottom = 2131886696;
    public static final int fgh_mask_top_pull = 2131886697;
    public static final int fgh_mask_top_release = 2131886698;
    public static final int fgh_text_game_over = 2131886699;
    public static final int fgh_text_loading = 2131886700;
    public static final int fgh_text_loading_failed = 2131886701;
    public static final int fgh_text_loading_finish = 2131886702;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886754;
    public static final int icon_content_description = 2131886794;
    /**
     * inout_accesskeyid_here sorts ahead of the input_ names because o precedes p. The five values
     * run consecutively from 2131886799 to 2131886803. Field names must be used exactly as
     * declared, because a reference with any other spelling fails to compile.
     */
    public static final int inout_accesskeyid_here = 2131886799;
    public static final int input_accesskeysecret_here = 2131886800;
    public static final int input_securitytoken_here = 2131886801;
    public static final int input_url_here = 2131886802;
    public static final int input_vid_here = 2131886803;
    public static final int kickbt = 2131886827;
    /**
     * Ten library_emoji_ fields occupy 2131886882 through 2131886891 with no gap, one value per
     * name in ASCII order. The run ends just before the jump to log_change_quality_fail at
     * 2131886905.
     */
    public static final int library_emoji_author = 2131886882;
    public static final int library_emoji_isOpenSource = 2131886883;
    public static final int library_emoji_libraryDescription = 2131886884;
    public static final int library_emoji_libraryName = 2131886885;
    public static final int library_emoji_libraryVersion = 2131886886;
    public static final int library_emoji_libraryWebsite = 2131886887;
    public static final int library_emoji_licenseId = 2131886888;
    public static final int library_emoji_owner = 2131886889;
    public static final int library_emoji_repositoryLink = 2131886890;
    public static final int library_emoji_year = 2131886891;
    /**
     * The log_ group holds 16 consecutive values, 2131886905 to 2131886920. log_seek_completed
     * (2131886916) precedes log_seek_start (2131886917) because c sorts before s, not because of
     * any order of events.
     */
    public static final int log_change_quality_fail = 2131886905;
    public static final int log_change_quality_success = 2131886906;
    public static final int log_first_frame_played = 2131886907;
    public static final int log_open_url_success = 2131886908;
    public static final int log_play_completion = 2131886909;
    public static final int log_play_pause = 2131886910;
    public static final int log_play_start = 2131886911;
    public static final int log_play_stopped = 2131886912;
    public static final int log_player_create_success = 2131886913;
    public static final int log_prepare_success = 2131886914;
    public static final int log_request_stream_success = 2131886915;
    public static final int log_seek_completed = 2131886916;
    public static final int log_seek_start = 2131886917;
    public static final int log_start_get_data = 2131886918;
    public static final int log_start_open_stream = 2131886919;
    public static final int log_strart_play = 2131886920;
    /**
     * The mtrl_ group is the longest unbroken run here: 34 names from 2131886962 to 2131886995,
     * since 2131886995 − 2131886962 + 1 = 34. After it, no_download_right starts at 2131887026, a
     * jump of 31.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886962;
    public static final int mtrl_chip_close_icon_content_description = 2131886963;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131886964;
    public static final int mtrl_picker_a11y_next_month = 2131886965;
    public static final int mtrl_picker_a11y_prev_month = 2131886966;
    public static final int mtrl_picker_announce_current_selection = 2131886967;
    public static final int mtrl_picker_cancel = 2131886968;
    public static final int mtrl_picker_confirm = 2131886969;
    public static final int mtrl_picker_date_header_selected = 2131886970;
    public static final int mtrl_picker_date_header_title = 2131886971;
    public static final int mtrl_picker_date_header_unselected = 2131886972;
    public static final int mtrl_picker_day_of_week_column_header = 2131886973;
    public static final int mtrl_picker_invalid_format = 2131886974;
    public static final int mtrl_picker_invalid_format_example = 2131886975;
    public static final int mtrl_picker_invalid_format_use = 2131886976;
    public static final int mtrl_picker_invalid_range = 2131886977;
    public static final int mtrl_picker_navigate_to_year_description = 2131886978;
    public static final int mtrl_picker_out_of_range = 2131886979;
    public static final int mtrl_picker_range_header_only_end_selected = 2131886980;
    public static final int mtrl_picker_range_header_only_start_selected = 2131886981;
    public static final int mtrl_picker_range_header_selected = 2131886982;
    public static final int mtrl_picker_range_header_title = 2131886983;
    public static final int mtrl_picker_range_header_unselected = 2131886984;
    public static final int mtrl_picker_save = 2131886985;
    public static final int mtrl_picker_text_input_date_hint = 2131886986;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886987;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886988;
    public static final int mtrl_picker_text_input_day_abbr = 2131886989;
    public static final int mtrl_picker_text_input_month_abbr = 2131886990;
    public static final int mtrl_picker_text_input_year_abbr = 2131886991;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886992;
    public static final int mtrl_picker_toggle_to_day_selection = 2131886993;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886994;
    public static final int mtrl_picker_toggle_to_year_selection = 2131886995;
    public static final int no_download_right = 2131887026;
    public static final int password_toggle_content_description = 2131887047;
    /**
     * The four path_password_ fields follow password_toggle_content_description in one run,
     * 2131887047 to 2131887051. play_url_null_toast then jumps to 2131887104.
     */
    public static final int path_password_eye = 2131887048;
    public static final int path_password_eye_mask_strike_through = 2131887049;
    public static final int path_password_eye_mask_visible = 2131887050;
    public static final int path_password_strike_through = 2131887051;
    public static final int play_url_null_toast = 2131887104;
    public static final int player_log = 2131887106;
    public static final int prepare_download_item = 2131887115;
    public static final int request_vidsts_fail = 2131887167;
    public static final int sdk_app_name = 2131887180;
    public static final int search_menu_title = 2131887181;
    /**
     * The srl_ group is 17 consecutive values, 2131887206 to 2131887222. The footer names come
     * before the header names because f sorts before h. start_player_setting and start_player_ui
     * carry the run on to 2131887224, and status_bar_notification_info_overflow then skips to
     * 2131887226.
     */
    public static final int srl_component_falsify = 2131887206;
    public static final int srl_content_empty = 2131887207;
    public static final int srl_footer_failed = 2131887208;
    public static final int srl_footer_finish = 2131887209;
    public static final int srl_footer_loading = 2131887210;
    public static final int srl_footer_nothing = 2131887211;
    public static final int srl_footer_pulling = 2131887212;
    public static final int srl_footer_refreshing = 2131887213;
    public static final int srl_footer_release = 2131887214;
    public static final int srl_header_failed = 2131887215;
    public static final int srl_header_finish = 2131887216;
    public static final int srl_header_loading = 2131887217;
    public static final int srl_header_pulling = 2131887218;
    public static final int srl_header_refreshing = 2131887219;
    public static final int srl_header_release = 2131887220;
    public static final int srl_header_secondary = 2131887221;
    public static final int srl_header_update = 2131887222;
    public static final int start_player_setting = 2131887223;
    public static final int start_player_ui = 2131887224;
    public static final int status_bar_notification_info_overflow = 2131887226;
    /**
     * These two fields close the table at 2131887243 and 2131887244, the largest values here.
     * Every value in this class is distinct, so a number inside any consecutive run is already
     * taken by a neighbouring field.
     */
    public static final int toast_play_compleion = 2131887243;
    public static final int toast_prepare_success = 2131887244;
}

/*
 * Maps each name to a fixed int identifier, so other code can use a named compile-time constant
 * instead of a bare number. There are no methods, no shared mutable state and no required call
 * order: every member is a public static final int that callers only read. Names appear in
 * character-code order, where underscore and capital letters sort before lowercase. The values
 * rise strictly with the names, from 0x7f1200c6 at the top to 0x7f12048c at the end, so no two
 * fields share a value. All values keep the upper half 0x7f12, but many steps skip numbers, so an
 * identifier cannot be worked out from its neighbour.
 */
package com.rensavio.im;

/**
 * Final and without a declared constructor, so it cannot be subclassed but still has the implicit
 * public no-argument constructor. An instance would hold nothing; all use goes through the static
 * fields. Each field is a compile-time constant set from a literal, so javac copies the number
 * into every class that reads it, and the field may appear as a switch case label. A changed value
 * reaches such a caller only once that caller is recompiled.
 */
public final class R$string {
  /**
   * The 27 abc_ fields from here to abc_toolbar_collapse_description fill 0x7f1200c6 through
   * 0x7f1200e0 without a gap: 0xe0 minus 0xc6 is 26, and counting the first entry gives 27. Each
   * value is its own literal, so adding or removing a field elsewhere leaves these numbers
   * unchanged.
   */
  public static final int abc_action_bar_home_description = 0x7f1200c6;

  public static final int abc_action_bar_up_description = 0x7f1200c7;

  public static final int abc_action_menu_overflow_description = 0x7f1200c8;

  public static final int abc_action_mode_done = 0x7f1200c9;

  public static final int abc_activity_chooser_view_see_all = 0x7f1200ca;

  public static final int abc_activitychooserview_choose_application = 0x7f1200cb;

  public static final int abc_capital_off = 0x7f1200cc;

  public static final int abc_capital_on = 0x7f1200cd;

  /**
   * The shortcut-label fields run from 0x7f1200ce to 0x7f1200d7, ten values in a row.
   * abc_prepend_shortcut_label closes the run because p sorts after the m of every abc_menu_ name.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f1200ce;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f1200cf;

  public static final int abc_menu_delete_shortcut_label = 0x7f1200d0;

  public static final int abc_menu_enter_shortcut_label = 0x7f1200d1;

  public static final int abc_menu_function_shortcut_label = 0x7f1200d2;

  public static final int abc_menu_meta_shortcut_label = 0x7f1200d3;

  public static final int abc_menu_shift_shortcut_label = 0x7f1200d4;

  public static final int abc_menu_space_shortcut_label = 0x7f1200d5;

  public static final int abc_menu_sym_shortcut_label = 0x7f1200d6;

  public static final int abc_prepend_shortcut_label = 0x7f1200d7;

  public static final int abc_search_hint = 0x7f1200d8;

  public static final int abc_searchview_description_clear = 0x7f1200d9;

  public static final int abc_searchview_description_query = 0x7f1200da;

  public static final int abc_searchview_description_search = 0x7f1200db;

  public static final int abc_searchview_description_submit = 0x7f1200dc;

  public static final int abc_searchview_description_voice = 0x7f1200dd;

  public static final int abc_shareactionprovider_share_with = 0x7f1200de;

  public static final int abc_shareactionprovider_share_with_application = 0x7f1200df;

  public static final int abc_toolbar_collapse_description = 0x7f1200e0;

  /**
   * At 0x7f1200e1 this is one above abc_toolbar_collapse_description, so the unbroken run from the
   * top of the class reaches 28 values before the first gap.
   */
  public static final int add_to_download = 0x7f1200e1;

  /**
   * Numbering jumps here: 0x116 minus 0xe1 is 0x35, or 53, so adjacent names are not adjacent
   * numbers. From this field through alivc_volume, the 88 alivc_ fields are contiguous from
   * 0x7f120116 to 0x7f12016d, because 0x16d minus 0x116 is 87 and the first entry adds one.
   */
  public static final int alivc_alivc_replay_msg = 0x7f120116;

  public static final int alivc_brightness = 0x7f120117;

  public static final int alivc_btn_download = 0x7f120118;

  public static final int alivc_btn_projection = 0x7f120119;

  public static final int alivc_center = 0x7f12011a;

  public static final int alivc_check_list_close = 0x7f12011b;

  public static final int alivc_checkbox_all_select = 0x7f12011c;

  public static final int alivc_control = 0x7f12011d;

  /**
   * Comes before alivc_danmaku_position_half because capital T has a lower character code than
   * lowercase h. Sorting is by code, not case-insensitive, so a mixed-case name lands ahead of its
   * lowercase siblings.
   */
  public static final int alivc_danmaku_position_Three_fourths = 0x7f12011e;

  public static final int alivc_danmaku_position_half = 0x7f12011f;

  public static final int alivc_danmaku_position_quarter = 0x7f120120;

  public static final int alivc_danmaku_position_unlimit = 0x7f120121;

  public static final int alivc_danmaku_screen_cost_title = 0x7f120122;

  public static final int alivc_danmaku_setting_alpha = 0x7f120123;

  public static final int alivc_danmaku_setting_default = 0x7f120124;

  public static final int alivc_danmaku_setting_region = 0x7f120125;

  public static final int alivc_danmaku_setting_speed = 0x7f120126;

  public static final int alivc_danmaku_setting_title = 0x7f120127;

  /**
   * The three numbered fields take the adjacent values 0x7f120128, 0x7f120129 and 0x7f12012a, so
   * suffixes _1 to _3 line up with base plus 0, 1 and 2. That holds for this run only, not for the
   * class as a whole.
   */
  public static final int alivc_danmaku_text_1 = 0x7f120128;

  public static final int alivc_danmaku_text_2 = 0x7f120129;

  public static final int alivc_danmaku_text_3 = 0x7f12012a;

  public static final int alivc_delete_confirm = 0x7f12012b;

  public static final int alivc_dialog_cancle = 0x7f12012c;

  public static final int alivc_dialog_sure = 0x7f12012d;

  public static final int alivc_download_delete = 0x7f12012e;

  public static final int alivc_download_edit = 0x7f12012f;

  public static final int alivc_download_video = 0x7f120130;

  public static final int alivc_error_code = 0x7f120131;

  public static final int alivc_error_msg = 0x7f120132;

  /**
   * The *_definition fields are spread out by name order rather than kept together.
   * alivc_fd_definition is 0x7f120133, while alivc_od_definition is 0x7f12014a and
   * alivc_sd_definition is 0x7f120158, so code that needs the full set has to list each field
   * rather than take a numeric range.
   */
  public static final int alivc_fd_definition = 0x7f120133;

  public static final int alivc_hd_definition = 0x7f120134;

  public static final int alivc_hq_definition = 0x7f120135;

  public static final int alivc_k2_definition = 0x7f120136;

  public static final int alivc_k4_definition = 0x7f120137;

  public static final int alivc_ld_definition = 0x7f120138;

  public static final int alivc_left_side = 0x7f120139;

  public static final int alivc_loading = 0x7f12013a;

  public static final int alivc_local_video_deleted = 0x7f12013b;

  public static final int alivc_marquee_test = 0x7f12013c;

  public static final int alivc_mts_fhd_definition = 0x7f12013d;

  public static final int alivc_mts_hd_definition = 0x7f12013e;

  public static final int alivc_mts_ld_definition = 0x7f12013f;

  public static final int alivc_mts_sd_definition = 0x7f120140;

  public static final int alivc_mts_xld_definition = 0x7f120141;

  public static final int alivc_native_video = 0x7f120142;

  public static final int alivc_net_disable = 0x7f120143;

  public static final int alivc_net_state_mobile = 0x7f120144;

  public static final int alivc_net_state_mobile_no = 0x7f120145;

  public static final int alivc_net_state_mobile_yes = 0x7f120146;

  public static final int alivc_not_choose_video = 0x7f120147;

  public static final int alivc_not_support_trailer = 0x7f120148;

  public static final int alivc_not_support_url = 0x7f120149;

  public static final int alivc_od_definition = 0x7f12014a;

  public static final int alivc_player_delete_failed = 0x7f12014b;

  public static final int alivc_player_device_name = 0x7f12014c;

  public static final int alivc_player_get_sts_failed = 0x7f12014d;

  public static final int alivc_player_redownload = 0x7f12014e;

  public static final int alivc_player_settings_title = 0x7f12014f;

  public static final int alivc_progress = 0x7f120150;

  public static final int alivc_replay = 0x7f120151;

  public static final int alivc_retry = 0x7f120152;

  public static final int alivc_right_side = 0x7f120153;

  public static final int alivc_screen_cost_exit = 0x7f120154;

  public static final int alivc_screen_cost_select_devices = 0x7f120155;

  public static final int alivc_screen_costting = 0x7f120156;

  public static final int alivc_sd_card_permission = 0x7f120157;

  public static final int alivc_sd_definition = 0x7f120158;

  public static final int alivc_speed = 0x7f120159;

  public static final int alivc_speed_mode = 0x7f12015a;

  public static final int alivc_speed_one_times = 0x7f12015b;

  public static final int alivc_speed_opt_times = 0x7f12015c;

  public static final int alivc_speed_optf_times = 0x7f12015d;

  public static final int alivc_speed_tips = 0x7f12015e;

  public static final int alivc_speed_twice_times = 0x7f12015f;

  public static final int alivc_sq_definition = 0x7f120160;

  public static final int alivc_start_download = 0x7f120161;

  public static final int alivc_tab_url = 0x7f120162;

  public static final int alivc_tab_vid = 0x7f120163;

  public static final int alivc_tab_video_list = 0x7f120164;

  public static final int alivc_tab_video_log = 0x7f120165;

  public static final int alivc_tips_trailer = 0x7f120166;

  public static final int alivc_tips_trailer_end = 0x7f120167;

  public static final int alivc_video_adv_picture = 0x7f120168;

  public static final int alivc_video_download_finish_tips = 0x7f120169;

  public static final int alivc_video_downloading_tips = 0x7f12016a;

  public static final int alivc_video_not_found = 0x7f12016b;

  public static final int alivc_video_not_support_download = 0x7f12016c;

  public static final int alivc_volume = 0x7f12016d;

  public static final int already_downloaded = 0x7f12016e;

  /**
   * No field here holds 0x7f12016f. already_downloaded above is 0x7f12016e and this field takes
   * 0x7f120170, leaving a one-number gap between neighbouring names.
   */
  public static final int app_name = 0x7f120170;

  /**
   * Follows app_name because underscore sorts before b; its value 0x7f120171 keeps the strict
   * rise.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f120171;

  /**
   * Ten basepopup_ fields fill 0x7f12017a to 0x7f120183 without a gap. The run opens 9 above
   * appbar_scrolling_view_behavior, since 0x17a minus 0x171 is 9.
   */
  public static final int basepopup_error_decorview = 0x7f12017a;

  public static final int basepopup_error_destroyed = 0x7f12017b;

  public static final int basepopup_error_non_act_context = 0x7f12017c;

  public static final int basepopup_error_thread = 0x7f12017d;

  public static final int basepopup_has_been_shown = 0x7f12017e;

  public static final int basepopup_host = 0x7f12017f;

  public static final int basepopup_host_destroyed = 0x7f120180;

  public static final int basepopup_shown_successful = 0x7f120181;

  public static final int basepopup_window_not_prepare = 0x7f120182;

  public static final int basepopup_window_prepared = 0x7f120183;

  /**
   * From here through beauty_radio_skin_beauty, 29 fields fill 0x7f120185 to 0x7f1201a1 with no
   * gap, since 0x1a1 minus 0x185 is 28, plus the first entry. The beautify_ names lead because i
   * sorts before y, and within beauty_ the box, micro and radio groups follow the same order.
   */
  public static final int beautify_head_slim = 0x7f120185;

  public static final int beautify_hip_slim = 0x7f120186;

  public static final int beautify_leg_thin_slim = 0x7f120187;

  public static final int beautify_shoulder = 0x7f120188;

  public static final int beauty_box_cheek_narrow = 0x7f120189;

  public static final int beauty_box_cheek_small = 0x7f12018a;

  public static final int beauty_box_cheek_thinning = 0x7f12018b;

  public static final int beauty_box_cheek_v = 0x7f12018c;

  public static final int beauty_box_color_level = 0x7f12018d;

  public static final int beauty_box_eye_bright = 0x7f12018e;

  public static final int beauty_box_eye_enlarge = 0x7f12018f;

  public static final int beauty_box_heavy_blur_fine = 0x7f120190;

  public static final int beauty_box_intensity_chin = 0x7f120191;

  public static final int beauty_box_intensity_forehead = 0x7f120192;

  public static final int beauty_box_intensity_mouth = 0x7f120193;

  public static final int beauty_box_intensity_nose = 0x7f120194;

  public static final int beauty_box_red_level = 0x7f120195;

  public static final int beauty_box_tooth_whiten = 0x7f120196;

  public static final int beauty_micro_canthus = 0x7f120197;

  public static final int beauty_micro_eye_rotate = 0x7f120198;

  public static final int beauty_micro_eye_space = 0x7f120199;

  public static final int beauty_micro_long_nose = 0x7f12019a;

  public static final int beauty_micro_nasolabial = 0x7f12019b;

  public static final int beauty_micro_philtrum = 0x7f12019c;

  public static final int beauty_micro_pouch = 0x7f12019d;

  public static final int beauty_micro_smile = 0x7f12019e;

  public static final int beauty_radio_face_shape = 0x7f12019f;

  public static final int beauty_radio_filter = 0x7f1201a0;

  public static final int beauty_radio_skin_beauty = 0x7f1201a1;

  /**
   * Sits at 0x7f1201a4, three above 0x7f1201a1, and bottom_sheet_behavior follows at 0x7f1201a5,
   * so a gap can open and close between single fields.
   */
  public static final int body_slim = 0x7f1201a4;

  public static final int bottom_sheet_behavior = 0x7f1201a5;

  public static final int brvah_app_name = 0x7f1201a7;

  public static final int brvah_load_end = 0x7f1201a8;

  public static final int brvah_load_failed = 0x7f1201a9;

  public static final int brvah_loading = 0x7f1201aa;

  /**
   * Jumps 16 from brvah_loading, since 0x1ba minus 0x1aa is 0x10. The four brvah_ fields just
   * above sit together at 0x7f1201a7 to 0x7f1201aa.
   */
  public static final int camera_360_licence = 0x7f1201ba;

  public static final int cancel = 0x7f1201bd;

  public static final int character_counter_content_description = 0x7f1201be;

  public static final int character_counter_overflowed_content_description = 0x7f1201bf;

  public static final int character_counter_pattern = 0x7f1201c0;

  /**
   * Another wide step: character_counter_pattern is 0x7f1201c0 and this field is 0x7f1201db, which
   * is 0x1b, or 27, higher. The next five fields then climb by one each to 0x7f1201e0.
   */
  public static final int chip_text = 0x7f1201db;

  public static final int choose_a_definition_to_download = 0x7f1201dc;

  public static final int choose_download_sharpness = 0x7f1201dd;

  public static final int choose_downloaditem = 0x7f1201de;

  public static final int clear_logs = 0x7f1201df;

  public static final int clear_text_end_icon_content_description = 0x7f1201e0;

  public static final int cloudpush_app_name = 0x7f1201e2;

  /**
   * The common_ group begins at 0x7f1201e6 and stays contiguous for sixteen values, up to
   * 0x7f1201f5, since 0x1f5 minus 0x1e6 is 15 plus the first entry.
   */
  public static final int common_app_name = 0x7f1201e6;

  public static final int common_cancel = 0x7f1201e7;

  public static final int common_data_kv_key_audio_calltips = 0x7f1201e8;

  public static final int common_dial_menu_list_title = 0x7f1201e9;

  public static final int common_dialog_cancel = 0x7f1201ea;

  public static final int common_dialog_done = 0x7f1201eb;

  public static final int common_dialog_ok = 0x7f1201ec;

  public static final int common_dialog_tautology = 0x7f1201ed;

  public static final int common_diao_title_string = 0x7f1201ee;

  public static final int common_error_network_faild = 0x7f1201ef;

  public static final int common_error_req_error = 0x7f1201f0;

  public static final int common_expression_name = 0x7f1201f1;

  public static final int common_google_play_services_enable_button = 0x7f1201f2;

  public static final int common_google_play_services_enable_text = 0x7f1201f3;

  public static final int common_google_play_services_enable_title = 0x7f1201f4;

  public static final int common_google_play_services_install_button = 0x7f1201f5;

  /**
   * Steps from 0x7f1201f5 to 0x7f1201f8, skipping two numbers, and the rest of this name group is
   * uneven too. It goes up by one to 0x1f9, 0x1fa and 0x1fb, by two to 0x1fd, by one up to 0x200,
   * then by two to 0x202. Even fields that share a prefix cannot be reached by offset.
   */
  public static final int common_google_play_services_install_title = 0x7f1201f8;

  public static final int common_google_play_services_notification_ticker = 0x7f1201f9;

  public static final int common_google_play_services_unknown_issue = 0x7f1201fa;

  public static final int common_google_play_services_unsupported_text = 0x7f1201fb;

  public static final int common_google_play_services_update_button = 0x7f1201fd;

  public static final int common_google_play_services_update_text = 0x7f1201fe;

  public static final int common_google_play_services_update_title = 0x7f1201ff;

  public static final int common_google_play_services_updating_text = 0x7f120200;

  public static final int common_google_play_services_wear_update_text = 0x7f120202;

  /**
   * Resumes at 0x7f120203, one above the previous field. The remaining common_ fields plus confirm
   * run unbroken to 0x7f120210, fourteen values in all.
   */
  public static final int common_loading = 0x7f120203;

  public static final int common_loading_error = 0x7f120204;

  public static final int common_loading_reload = 0x7f120205;

  public static final int common_more = 0x7f120206;

  public static final int common_open_on_phone = 0x7f120207;

  public static final int common_phone_contact_name_isempty = 0x7f120208;

  public static final int common_refresh_pull_down = 0x7f120209;

  public static final int common_refresh_pull_down_one = 0x7f12020a;

  public static final int common_refresh_release = 0x7f12020b;

  public static final int common_refreshing = 0x7f12020c;

  public static final int common_signin_button_text = 0x7f12020d;

  public static final int common_signin_button_text_long = 0x7f12020e;

  public static final int common_start = 0x7f12020f;

  public static final int confirm = 0x7f120210;

  public static final int define_emoji = 0x7f12021a;

  public static final int dialog_reset_avatar_model = 0x7f120225;

  /**
   * The eight download_ fields are contiguous from 0x7f12022b to 0x7f120232, starting six above
   * dialog_reset_avatar_model at 0x7f120225.
   */
  public static final int download_caching = 0x7f12022b;

  public static final int download_downloading = 0x7f12022c;

  public static final int download_error = 0x7f12022d;

  public static final int download_no_downloaded = 0x7f12022e;

  public static final int download_no_downloaded_tips = 0x7f12022f;

  public static final int download_pause = 0x7f120230;

  public static final int download_prepare = 0x7f120231;

  public static final int download_wait = 0x7f120232;

  public static final int emoji_ailaio_category_smileysandpeople = 0x7f120247;

  public static final int emoji_backspace = 0x7f120248;

  public static final int emoji_category_recent = 0x7f120249;

  public static final int encrypted = 0x7f12024a;

  public static final int encrypted_no = 0x7f12024b;

  /**
   * Skips 0x7f12024c: encrypted_no above is 0x7f12024b and this field is 0x7f12024d, with
   * exposed_dropdown_menu_content_description directly after at 0x7f12024e.
   */
  public static final int error_icon_content_description = 0x7f12024d;

  public static final int exposed_dropdown_menu_content_description = 0x7f12024e;

  public static final int fab_transformation_scrim_behavior = 0x7f12025d;

  public static final int fab_transformation_sheet_behavior = 0x7f12025e;

  public static final int face_beauty = 0x7f12025f;

  public static final int fgh_mask_bottom = 0x7f120268;

  public static final int fgh_mask_top_pull = 0x7f120269;

  public static final int fgh_mask_top_release = 0x7f12026a;

  public static final int fgh_text_game_over = 0x7f12026b;

  public static final int fgh_text_loading = 0x7f12026c;

  public static final int fgh_text_loading_failed = 0x7f12026d;

  public static final int fgh_text_loading_finish = 0x7f12026e;

  /**
   * A long step: fgh_text_loading_finish is 0x7f12026e and this field is 0x7f1202a2, a difference
   * of 0x34, or 52.
   */
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1202a2;

  public static final int hms_apk_not_installed_hints = 0x7f1202a3;

  public static final int hms_bindfaildlg_message = 0x7f1202a4;

  public static final int hms_bindfaildlg_title = 0x7f1202a5;

  public static final int hms_confirm = 0x7f1202a6;

  public static final int hms_is_spoof = 0x7f1202a7;

  public static final int hms_push_channel = 0x7f1202a8;

  public static final int hms_spoof_hints = 0x7f1202a9;

  /**
   * The hms_ fields above end at 0x7f1202a9 and this run opens at 0x7f1202af, with five unused
   * numbers between. The 21 hwpush_ fields then fill 0x7f1202af to 0x7f1202c3 contiguously, since
   * 0x14 is 20, plus the first entry.
   */
  public static final int hwpush_ability_value = 0x7f1202af;

  public static final int hwpush_cancel = 0x7f1202b0;

  public static final int hwpush_collect = 0x7f1202b1;

  public static final int hwpush_collect_tip = 0x7f1202b2;

  public static final int hwpush_collect_tip_known = 0x7f1202b3;

  public static final int hwpush_delete = 0x7f1202b4;

  public static final int hwpush_deltitle = 0x7f1202b5;

  public static final int hwpush_dialog_limit_message = 0x7f1202b6;

  public static final int hwpush_dialog_limit_ok = 0x7f1202b7;

  public static final int hwpush_dialog_limit_title = 0x7f1202b8;

  public static final int hwpush_forward = 0x7f1202b9;

  public static final int hwpush_goback = 0x7f1202ba;

  public static final int hwpush_loading_title = 0x7f1202bb;

  public static final int hwpush_msg_collect = 0x7f1202bc;

  public static final int hwpush_msg_favorites = 0x7f1202bd;

  public static final int hwpush_no_collection = 0x7f1202be;

  public static final int hwpush_refresh = 0x7f1202bf;

  public static final int hwpush_request_provider_permission = 0x7f1202c0;

  public static final int hwpush_richmedia = 0x7f1202c1;

  public static final int hwpush_selectall = 0x7f1202c2;

  public static final int hwpush_unselectall = 0x7f1202c3;

  public static final int icon_content_description = 0x7f1202ca;

  /**
   * inout_accesskeyid_here sorts ahead of the input_ fields because o precedes p at the third
   * character. The five fields take 0x7f1202cf to 0x7f1202d3 in that order.
   */
  public static final int inout_accesskeyid_here = 0x7f1202cf;

  public static final int input_accesskeysecret_here = 0x7f1202d0;

  public static final int input_securitytoken_here = 0x7f1202d1;

  public static final int input_url_here = 0x7f1202d2;

  public static final int input_vid_here = 0x7f1202d3;

  public static final int kickbt = 0x7f1202eb;

  /**
   * kickbt above is 0x7f1202eb and this run starts at 0x7f120322, which is 0x37, or 55, higher.
   * The ten library_emoji_ fields then sit contiguously up to 0x7f12032b.
   */
  public static final int library_emoji_author = 0x7f120322;

  public static final int library_emoji_isOpenSource = 0x7f120323;

  public static final int library_emoji_libraryDescription = 0x7f120324;

  public static final int library_emoji_libraryName = 0x7f120325;

  public static final int library_emoji_libraryVersion = 0x7f120326;

  public static final int library_emoji_libraryWebsite = 0x7f120327;

  public static final int library_emoji_licenseId = 0x7f120328;

  public static final int library_emoji_owner = 0x7f120329;

  public static final int library_emoji_repositoryLink = 0x7f12032a;

  public static final int library_emoji_year = 0x7f12032b;

  public static final int live_photo_save_succeed = 0x7f120332;

  /**
   * The 16 log_ fields fill 0x7f120339 to 0x7f120348. login_failed follows at 0x7f120349 because
   * log_ sorts before logi, as underscore has the lower code than i.
   */
  public static final int log_change_quality_fail = 0x7f120339;

  public static final int log_change_quality_success = 0x7f12033a;

  public static final int log_first_frame_played = 0x7f12033b;

  public static final int log_open_url_success = 0x7f12033c;

  public static final int log_play_completion = 0x7f12033d;

  public static final int log_play_pause = 0x7f12033e;

  public static final int log_play_start = 0x7f12033f;

  public static final int log_play_stopped = 0x7f120340;

  public static final int log_player_create_success = 0x7f120341;

  public static final int log_prepare_success = 0x7f120342;

  public static final int log_request_stream_success = 0x7f120343;

  public static final int log_seek_completed = 0x7f120344;

  public static final int log_seek_start = 0x7f120345;

  public static final int log_start_get_data = 0x7f120346;

  public static final int log_start_open_stream = 0x7f120347;

  public static final int log_strart_play = 0x7f120348;

  public static final int login_failed = 0x7f120349;

  public static final int long_legs = 0x7f12034b;

  public static final int makeup = 0x7f120359;

  /**
   * The 34 mtrl_ fields are contiguous from 0x7f120372 to 0x7f120393: the ends are 0x21, or 33,
   * apart, plus the first entry.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f120372;

  public static final int mtrl_chip_close_icon_content_description = 0x7f120373;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120374;

  public static final int mtrl_picker_a11y_next_month = 0x7f120375;

  public static final int mtrl_picker_a11y_prev_month = 0x7f120376;

  public static final int mtrl_picker_announce_current_selection = 0x7f120377;

  public static final int mtrl_picker_cancel = 0x7f120378;

  public static final int mtrl_picker_confirm = 0x7f120379;

  public static final int mtrl_picker_date_header_selected = 0x7f12037a;

  public static final int mtrl_picker_date_header_title = 0x7f12037b;

  public static final int mtrl_picker_date_header_unselected = 0x7f12037c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f12037d;

  public static final int mtrl_picker_invalid_format = 0x7f12037e;

  public static final int mtrl_picker_invalid_format_example = 0x7f12037f;

  public static final int mtrl_picker_invalid_format_use = 0x7f120380;

  public static final int mtrl_picker_invalid_range = 0x7f120381;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f120382;

  public static final int mtrl_picker_out_of_range = 0x7f120383;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120384;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120385;

  public static final int mtrl_picker_range_header_selected = 0x7f120386;

  public static final int mtrl_picker_range_header_title = 0x7f120387;

  public static final int mtrl_picker_range_header_unselected = 0x7f120388;

  public static final int mtrl_picker_save = 0x7f120389;

  public static final int mtrl_picker_text_input_date_hint = 0x7f12038a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12038b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12038c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f12038d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f12038e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f12038f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120390;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120391;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120392;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120393;

  /**
   * Eleven nim_status_bar_ fields occupy 0x7f1203a6 to 0x7f1203b0 with no gap. no_download_right
   * follows at 0x7f1203b2, after one skipped number.
   */
  public static final int nim_status_bar_audio_message = 0x7f1203a6;

  public static final int nim_status_bar_custom_message = 0x7f1203a7;

  public static final int nim_status_bar_file_message = 0x7f1203a8;

  public static final int nim_status_bar_hidden_msg_content = 0x7f1203a9;

  public static final int nim_status_bar_image_message = 0x7f1203aa;

  public static final int nim_status_bar_location_message = 0x7f1203ab;

  public static final int nim_status_bar_multi_messages_incoming = 0x7f1203ac;

  public static final int nim_status_bar_notification_message = 0x7f1203ad;

  public static final int nim_status_bar_ticker_text = 0x7f1203ae;

  public static final int nim_status_bar_unsupported_message = 0x7f1203af;

  public static final int nim_status_bar_video_message = 0x7f1203b0;

  public static final int no_download_right = 0x7f1203b2;

  public static final int password_toggle_content_description = 0x7f1203c7;

  public static final int path_password_eye = 0x7f1203c8;

  public static final int path_password_eye_mask_strike_through = 0x7f1203c9;

  public static final int path_password_eye_mask_visible = 0x7f1203ca;

  public static final int path_password_strike_through = 0x7f1203cb;

  /**
   * Jumps from path_password_strike_through at 0x7f1203cb to 0x7f120400, a step of 0x35, or 53. It
   * sorts before player_log at 0x7f120402 because underscore precedes e.
   */
  public static final int play_url_null_toast = 0x7f120400;

  public static final int player_log = 0x7f120402;

  public static final int prepare_download_item = 0x7f12040b;

  public static final int push_cat_body = 0x7f12041f;

  public static final int push_cat_head = 0x7f120420;

  public static final int recover = 0x7f120432;

  public static final int request_vidsts_fail = 0x7f12043f;

  public static final int sdk_app_name = 0x7f12044c;

  public static final int search_menu_title = 0x7f12044d;

  public static final int slimming = 0x7f120461;

  /**
   * The 17 srl_ fields fill 0x7f120466 to 0x7f120476 contiguously. start_player_setting continues
   * at 0x7f120477, since srl_ sorts before start at the second character, r before t.
   */
  public static final int srl_component_falsify = 0x7f120466;

  public static final int srl_content_empty = 0x7f120467;

  public static final int srl_footer_failed = 0x7f120468;

  public static final int srl_footer_finish = 0x7f120469;

  public static final int srl_footer_loading = 0x7f12046a;

  public static final int srl_footer_nothing = 0x7f12046b;

  public static final int srl_footer_pulling = 0x7f12046c;

  public static final int srl_footer_refreshing = 0x7f12046d;

  public static final int srl_footer_release = 0x7f12046e;

  public static final int srl_header_failed = 0x7f12046f;

  public static final int srl_header_finish = 0x7f120470;

  public static final int srl_header_loading = 0x7f120471;

  public static final int srl_header_pulling = 0x7f120472;

  public static final int srl_header_refreshing = 0x7f120473;

  public static final int srl_header_release = 0x7f120474;

  public static final int srl_header_secondary = 0x7f120475;

  public static final int srl_header_update = 0x7f120476;

  /**
   * The start_ names precede status_bar_notification_info_overflow because r sorts before t at the
   * fourth character. The values 0x7f120477 and 0x7f120478 are followed by 0x7f12047a, skipping
   * one number.
   */
  public static final int start_player_setting = 0x7f120477;

  public static final int start_player_ui = 0x7f120478;

  public static final int status_bar_notification_info_overflow = 0x7f12047a;

  public static final int sticker = 0x7f12047b;

  public static final int system_default_channel = 0x7f12047f;

  public static final int thin_waist = 0x7f120483;

  public static final int toast_not_detect_body = 0x7f120488;

  public static final int toast_not_detect_face = 0x7f120489;

  public static final int toast_not_detect_face_or_body = 0x7f12048a;

  public static final int toast_play_compleion = 0x7f12048b;

  /**
   * Last field and highest value. Between 0x7f1200c6 and 0x7f12048c lie 967 numbers (0x48c minus
   * 0xc6 is 966, plus one), and the 397 fields here take fewer than half of them, so gaps are the
   * norm rather than the exception.
   */
  public static final int toast_prepare_success = 0x7f12048c;
}

/*
 * Declares a table of named int constants in two runs, each sorted by name, that other code refers
 * to by name as identifiers. Nothing here runs: there are no methods, no instance state and no
 * call order to keep. Every member is a public static final int with a literal value. That makes
 * each field a compile-time constant, so it can appear anywhere Java requires one, such as a case
 * label in a switch over an id.
 */
package com.rensavio.obdario.commonlibrary;

/**
 * Final, so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but no instance is needed because every field is static. The dollar sign is an
 * ordinary identifier character here, so source names this top-level type as R$id. Because the
 * fields are constant variables, javac copies their values into each class that reads them. A
 * number changed here reaches those classes only once they are recompiled as well; until then they
 * keep the old value.
 */
public final class R$id {
    /**
     * Opens the first run, whose names are ordered by character code rather than dictionary order,
     * so capitals come before lower case. BOTTOM_END and BOTTOM_START precede Backward because 'O'
     * (79) is below 'a' (97). Values rise with that order, from 2131296257 here to 2131296258 on
     * the next line. Keep a new entry at its sorted position. Give it a value no other field in
     * the class holds, since two names sharing one value could not be told apart by comparison.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int Backward = 2131296259;
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    /**
     * Values are not contiguous. BaseQuickAdapter_viewholder_support is 2131296263, but
     * FixedBehind jumps to 2131296271, leaving a gap of eight numbers that no name in this class
     * uses. An id therefore cannot be derived from a neighbour by adding one; code must read the
     * named field itself.
     */
    public static final int FixedBehind = 2131296271;
    public static final int FixedFront = 2131296272;
    public static final int Forward = 2131296273;
    public static final int MatchLayout = 2131296276;
    public static final int Scale = 2131296284;
    public static final int TOP_END = 2131296286;
    public static final int TOP_START = 2131296287;
    public static final int Translate = 2131296288;
    /**
     * The last capitalised name, Translate, holds 2131296288, and the lower-case names begin here
     * at 2131296295, again after a gap. They continue in character-code order, with rising values,
     * to the end of this run.
     */
    public static final int accessibility_action_clickable_span = 2131296295;
    /**
     * The 32 numbered entries, _0 through _31, are ordered as strings rather than as numbers, and
     * their values follow the string order. For example, _0 is 2131296296, _1 is 2131296297, _10
     * is 2131296298, and _2 only arrives at 2131296308 after _19. Code that needs the entry for
     * index n must pick the named field or keep its own table. Adding n to 2131296296 gives _10,
     * not _2, when n is 2.
     */
    public static final int accessibility_custom_action_0 = 2131296296;
    public static final int accessibility_custom_action_1 = 2131296297;
    public static final int accessibility_custom_action_10 = 2131296298;
    public static final int accessibility_custom_action_11 = 2131296299;
    public static final int accessibility_custom_action_12 = 2131296300;
    public static final int accessibility_custom_action_13 = 2131296301;
    public static final int accessibility_custom_action_14 = 2131296302;
    public static final int accessibility_custom_action_15 = 2131296303;
    public static final int accessibility_custom_action_16 = 2131296304;
    public static final int accessibility_custom_action_17 = 2131296305;
    public static final int accessibility_custom_action_18 = 2131296306;
    public static final int accessibility_custom_action_19 = 2131296307;
    public static final int accessibility_custom_action_2 = 2131296308;
    public static final int accessibility_custom_action_20 = 2131296309;
    public static final int accessibility_custom_action_21 = 2131296310;
    public static final int accessibility_custom_action_22 = 2131296311;
    public static final int accessibility_custom_action_23 = 2131296312;
    public static final int accessibility_custom_action_24 = 2131296313;
    public static final int accessibility_custom_action_25 = 2131296314;
    public static final int accessibility_custom_action_26 = 2131296315;
    public static final int accessibility_custom_action_27 = 2131296316;
    public static final int accessibility_custom_action_28 = 2131296317;
    public static final int accessibility_custom_action_29 = 2131296318;
    public static final int accessibility_custom_action_3 = 2131296319;
    public static final int accessibility_custom_action_30 = 2131296320;
    public static final int accessibility_custom_action_31 = 2131296321;
    public static final int accessibility_custom_action_4 = 2131296322;
    public static final int accessibility_custom_action_5 = 2131296323;
    public static final int accessibility_custom_action_6 = 2131296324;
    public static final int accessibility_custom_action_7 = 2131296325;
    public static final int accessibility_custom_action_8 = 2131296326;
    public static final int accessibility_custom_action_9 = 2131296327;
    /**
     * action0 precedes action_bar because the digit '0' (48) sorts below the underscore (95). The
     * same rule places text2 after text and before textCheckBox further down this run.
     */
    public static final int action0 = 2131296336;
    public static final int action_bar = 2131296339;
    public static final int action_bar_activity_content = 2131296340;
    public static final int action_bar_container = 2131296341;
    public static final int action_bar_root = 2131296342;
    public static final int action_bar_spinner = 2131296343;
    public static final int action_bar_subtitle = 2131296344;
    public static final int action_bar_title = 2131296345;
    public static final int action_container = 2131296346;
    public static final int action_context_bar = 2131296347;
    public static final int action_divider = 2131296348;
    public static final int action_image = 2131296349;
    public static final int action_menu_divider = 2131296351;
    public static final int action_menu_presenter = 2131296352;
    public static final int action_mode_bar = 2131296353;
    public static final int action_mode_bar_stub = 2131296354;
    public static final int action_mode_close_button = 2131296355;
    public static final int action_text = 2131296356;
    public static final int actions = 2131296357;
    public static final int activity_chooser_view_content = 2131296360;
    public static final int adapter_message_tag = 2131296372;
    public static final int add = 2131296373;
    public static final int alertTitle = 2131296398;
    public static final int alivc_info_large_bar = 2131296400;
    public static final int alivc_info_large_duration = 2131296401;
    public static final int alivc_info_large_position = 2131296402;
    public static final int alivc_info_large_rate_btn = 2131296403;
    public static final int alivc_info_large_seekbar = 2131296404;
    public static final int alivc_info_small_bar = 2131296405;
    public static final int alivc_info_small_duration = 2131296406;
    public static final int alivc_info_small_position = 2131296407;
    public static final int alivc_info_small_seekbar = 2131296408;
    public static final int alivc_player_state = 2131296409;
    public static final int alivc_screen_lock = 2131296410;
    public static final int alivc_screen_mode = 2131296411;
    public static final int alivc_screen_recoder = 2131296412;
    public static final int alivc_screen_shot = 2131296413;
    public static final int alivc_title_back = 2131296414;
    public static final int alivc_title_download = 2131296415;
    public static final int alivc_title_more = 2131296416;
    public static final int alivc_title_title = 2131296417;
    public static final int async = 2131296445;
    public static final int auto = 2131296459;
    public static final int automatic = 2131296461;
    public static final int base_popup_content_root = 2131296498;
    public static final int blocking = 2131296531;
    public static final int bottom = 2131296543;
    public static final int bottom_line = 2131296555;
    public static final int buttonPanel = 2131296682;
    public static final int cancel_action = 2131296722;
    public static final int cancel_button = 2131296723;
    public static final int center = 2131296799;
    public static final int checked = 2131296847;
    public static final int chip = 2131296851;
    public static final int chip_group = 2131296852;
    public static final int choice = 2131296853;
    public static final int choiceline = 2131296854;
    public static final int chronometer = 2131296858;
    public static final int clear_text = 2131296927;
    public static final int code = 2131296951;
    public static final int confirm_button = 2131296980;
    public static final int container = 2131296988;
    public static final int content = 2131296989;
    public static final int contentPanel = 2131296997;
    public static final int continue_play = 2131297010;
    public static final int controlbar = 2131297085;
    public static final int coordinator = 2131297086;
    public static final int cover = 2131297093;
    public static final int custom = 2131297110;
    public static final int customPanel = 2131297111;
    public static final int custom_id_min = 2131297112;
    public static final int cut = 2131297113;
    public static final int date_picker_actions = 2131297115;
    public static final int decor_content_parent = 2131297121;
    public static final int default_activity_button = 2131297122;
    public static final int design_bottom_sheet = 2131297134;
    public static final int design_menu_item_action_area = 2131297135;
    public static final int design_menu_item_action_area_stub = 2131297136;
    public static final int design_menu_item_text = 2131297137;
    public static final int design_navigation_view = 2131297138;
    public static final int dialog_button = 2131297141;
    public static final int dropdown_menu = 2131297180;
    public static final int edit_query = 2131297207;
    public static final int emojiPopupWindowSkinPopupContainer = 2131297218;
    public static final int end = 2131297236;
    public static final int end_padder = 2131297240;
    public static final int et_dynamic_click = 2131297260;
    public static final int et_input_text = 2131297265;
    public static final int expand_activities_button = 2131297294;
    public static final int expanded_menu = 2131297295;
    public static final int expressCheckBox = 2131297298;
    public static final int fade = 2131297303;
    public static final int fill = 2131297333;
    public static final int filled = 2131297336;
    public static final int filter_chip = 2131297337;
    public static final int fixed = 2131297374;
    public static final int fl = 2131297375;
    public static final int fl_content = 2131297403;
    public static final int forever = 2131297491;
    public static final int fragment_container_view_tag = 2131297496;
    public static final int gesture_image = 2131297537;
    public static final int gesture_text = 2131297538;
    public static final int ghost_view = 2131297542;
    public static final int ghost_view_holder = 2131297543;
    public static final int glideCommonTag = 2131297584;
    public static final int glide_custom_view_target_tag = 2131297585;
    public static final int gone = 2131297592;
    public static final int group_divider = 2131297604;
    public static final int hardware = 2131297685;
    public static final int header = 2131297691;
    public static final int home = 2131297714;
    public static final int icon = 2131297733;
    public static final int icon_group = 2131297738;
    public static final int image = 2131297764;
    public static final int info = 2131298024;
    public static final int invisible = 2131298045;
    public static final int italic = 2131298061;
    public static final int item_touch_helper_previous_elevation = 2131298091;
    public static final int iv_background = 2131298242;
    public static final int iv_image = 2131298476;
    public static final int iv_input_danmaku = 2131298480;
    public static final int iv_search = 2131298713;
    public static final int iv_thumbnail = 2131298798;
    public static final int iv_tips = 2131298802;
    public static final int labeled = 2131299611;
    public static final int largeLabel = 2131299616;
    public static final int layoutHost = 2131299653;
    public static final int layoutLeft = 2131299658;
    /**
     * layoutHost and layoutLeft sort before layout_showView because the capitals 'H' and 'L' are
     * below the underscore in character code. The second run repeats the pattern with
     * layoutSmallGame before layout_divider.
     */
    public static final int layout_showView = 2131299866;
    public static final int left = 2131299922;
    public static final int line1 = 2131300062;
    public static final int line3 = 2131300064;
    public static final int listMode = 2131300095;
    public static final int list_item = 2131300098;
    public static final int ll_edit_bottom = 2131300251;
    public static final int ll_live_recharge = 2131300340;
    public static final int load_more_load_end_view = 2131300485;
    public static final int load_more_load_fail_view = 2131300486;
    public static final int load_more_loading_view = 2131300487;
    public static final int loading_layout = 2131300492;
    public static final int loading_pbar = 2131300493;
    public static final int loading_progress = 2131300494;
    public static final int loading_text = 2131300495;
    public static final int lottie_layer_name = 2131300528;
    /**
     * mPlayIconImageView lands between lottie_layer_name and masked. After the shared 'm', its
     * capital 'P' (80) sorts below the 'a' (97) of masked, so it comes first even though 'p'
     * follows 'a' alphabetically.
     */
    public static final int mPlayIconImageView = 2131300570;
    public static final int masked = 2131300592;
    public static final int media_actions = 2131300634;
    public static final int message = 2131300638;
    public static final int mini = 2131300656;
    public static final int month_grid = 2131300671;
    public static final int month_navigation_bar = 2131300672;
    public static final int month_navigation_fragment_toggle = 2131300673;
    public static final int month_navigation_next = 2131300674;
    public static final int month_navigation_previous = 2131300675;
    public static final int month_title = 2131300676;
    public static final int msg = 2131300681;
    public static final int mtrl_calendar_day_selector_frame = 2131300682;
    public static final int mtrl_calendar_days_of_week = 2131300683;
    public static final int mtrl_calendar_frame = 2131300684;
    public static final int mtrl_calendar_main_pane = 2131300685;
    public static final int mtrl_calendar_months = 2131300686;
    public static final int mtrl_calendar_selection_frame = 2131300687;
    public static final int mtrl_calendar_text_input_frame = 2131300688;
    public static final int mtrl_calendar_year_selector_frame = 2131300689;
    public static final int mtrl_card_checked_layer_id = 2131300690;
    public static final int mtrl_child_content_container = 2131300691;
    public static final int mtrl_internal_children_alpha_tag = 2131300692;
    public static final int mtrl_picker_fullscreen = 2131300693;
    public static final int mtrl_picker_header = 2131300694;
    public static final int mtrl_picker_header_selection_text = 2131300695;
    public static final int mtrl_picker_header_title_and_selection = 2131300696;
    public static final int mtrl_picker_header_toggle = 2131300697;
    public static final int mtrl_picker_text_input_date = 2131300698;
    public static final int mtrl_picker_text_input_range_end = 2131300699;
    public static final int mtrl_picker_text_input_range_start = 2131300700;
    public static final int mtrl_picker_title_text = 2131300701;
    public static final int multiply = 2131300703;
    public static final int navigation_header_container = 2131300749;
    public static final int net_speed = 2131300754;
    public static final int none = 2131300773;
    public static final int normal = 2131300774;
    public static final int notification_background = 2131300784;
    public static final int notification_main_column = 2131300785;
    public static final int notification_main_column_container = 2131300786;
    public static final int off = 2131300798;
    public static final int on = 2131300802;
    public static final int one_half = 2131300805;
    public static final int one_quartern = 2131300807;
    public static final int outline = 2131300831;
    public static final int packed = 2131300833;
    public static final int parent = 2131300845;
    public static final int parentPanel = 2131300846;
    public static final int parent_matrix = 2131300847;
    public static final int password_toggle = 2131300849;
    public static final int percent = 2131300859;
    public static final int pin = 2131300905;
    /**
     * playerView (2131300920) and player_view (2131300921) are two distinct ids one apart. Code
     * comparing against one will not match the other, so the field chosen must be exactly the one
     * used wherever the id is assigned.
     */
    public static final int playerView = 2131300920;
    public static final int player_view = 2131300921;
    public static final int progress_circular = 2131300960;
    public static final int progress_horizontal = 2131300961;
    public static final int quality_view = 2131301114;
    public static final int radio = 2131301129;
    public static final int rel_btn = 2131301294;
    public static final int rel_intimacy_empty = 2131301365;
    public static final int replay = 2131301490;
    public static final int restart = 2131301495;
    public static final int retry = 2131301497;
    public static final int retry_btn = 2131301498;
    public static final int reverse = 2131301499;
    public static final int right = 2131301516;
    public static final int right_icon = 2131301536;
    public static final int right_side = 2131301606;
    public static final int rl_toast_content = 2131301717;
    /**
     * root_view (2131301738) differs from rootView in the second run (2131301735). The two names
     * differ only by an underscore and the case of one letter, and Java treats them as unrelated
     * fields with unrelated values.
     */
    public static final int root_view = 2131301738;
    public static final int rounded = 2131301753;
    public static final int save_non_transition_alpha = 2131301795;
    public static final int save_overlay_view = 2131301796;
    public static final int scale = 2131301800;
    public static final int screen = 2131301808;
    public static final int screen_cost_ll = 2131301809;
    public static final int scrollIndicatorDown = 2131301811;
    public static final int scrollIndicatorUp = 2131301812;
    public static final int scrollView = 2131301814;
    public static final int scrollable = 2131301815;
    public static final int search_badge = 2131301821;
    public static final int search_bar = 2131301822;
    public static final int search_button = 2131301823;
    public static final int search_close_btn = 2131301826;
    public static final int search_edit_frame = 2131301829;
    public static final int search_go_btn = 2131301831;
    public static final int search_mag_icon = 2131301835;
    public static final int search_plate = 2131301836;
    public static final int search_src_text = 2131301838;
    public static final int search_voice_btn = 2131301843;
    public static final int select_dialog_listview = 2131301866;
    public static final int selected = 2131301871;
    public static final int shortcut = 2131301936;
    public static final int slide = 2131301953;
    public static final int smallLabel = 2131301956;
    public static final int snackbar_action = 2131301961;
    public static final int snackbar_text = 2131301962;
    public static final int software = 2131301965;
    public static final int spacer = 2131301978;
    public static final int special_effects_controller_view_tag = 2131301979;
    public static final int speed_group = 2131301980;
    public static final int speed_tip = 2131301981;
    public static final int speed_view = 2131301982;
    public static final int split_action_bar = 2131301988;
    public static final int spread = 2131301991;
    public static final int spread_inside = 2131301992;
    public static final int src_atop = 2131301993;
    public static final int src_in = 2131301994;
    public static final int src_over = 2131301995;
    public static final int srl_classics_arrow = 2131301996;
    public static final int srl_classics_center = 2131301997;
    public static final int srl_classics_progress = 2131301998;
    public static final int srl_classics_title = 2131301999;
    public static final int srl_classics_update = 2131302000;
    public static final int start = 2131302003;
    public static final int status_bar_latest_event_content = 2131302016;
    public static final int stop_play = 2131302022;
    public static final int stretch = 2131302026;
    public static final int submenuarrow = 2131302033;
    public static final int submit_area = 2131302034;
    public static final int tabMode = 2131302107;
    public static final int tag_accessibility_actions = 2131302122;
    public static final int tag_accessibility_clickable_spans = 2131302123;
    public static final int tag_accessibility_heading = 2131302124;
    public static final int tag_accessibility_pane_title = 2131302125;
    public static final int tag_on_apply_window_listener = 2131302129;
    public static final int tag_on_receive_content_listener = 2131302130;
    public static final int tag_on_receive_content_mime_types = 2131302131;
    public static final int tag_screen_reader_focusable = 2131302133;
    public static final int tag_state_description = 2131302134;
    public static final int tag_transition_group = 2131302135;
    public static final int tag_unhandled_key_event_manager = 2131302137;
    public static final int tag_unhandled_key_listeners = 2131302138;
    public static final int tag_window_insets_animation_callback = 2131302139;
    public static final int test_checkbox_android_button_tint = 2131302142;
    public static final int test_checkbox_app_button_tint = 2131302143;
    /**
     * text is 2131302144 and text2 is 2131302146, while 2131302145 belongs to no name in this
     * class. Even closely named entries need not sit next to each other in value.
     */
    public static final int text = 2131302144;
    public static final int text2 = 2131302146;
    public static final int textCheckBox = 2131302149;
    public static final int textSend = 2131302159;
    public static final int textSpacerNoButtons = 2131302161;
    public static final int textSpacerNoTitle = 2131302162;
    public static final int text_input_end_icon = 2131302231;
    public static final int text_input_start_icon = 2131302232;
    public static final int textinput_counter = 2131302242;
    public static final int textinput_error = 2131302243;
    public static final int textinput_helper_text = 2131302244;
    public static final int time = 2131302268;
    public static final int title = 2131302278;
    public static final int titleDividerNoCustom = 2131302282;
    public static final int title_template = 2131302306;
    /**
     * titlebar (2131302316) is distinct from titleBar in the second run (2131302280). Java
     * identifiers are case-sensitive, so a one-letter case slip still compiles but yields a
     * different id.
     */
    public static final int titlebar = 2131302316;
    public static final int top = 2131302326;
    public static final int topPanel = 2131302328;
    public static final int touch_outside = 2131302363;
    public static final int trailers_mask = 2131302365;
    public static final int transition_current_scene = 2131302367;
    public static final int transition_layout_save = 2131302368;
    public static final int transition_position = 2131302369;
    public static final int transition_scene_layoutid_cache = 2131302370;
    public static final int transition_transform = 2131302371;
    public static final int tv_content = 2131302649;
    public static final int tv_divider = 2131302688;
    public static final int tv_exit = 2131302717;
    public static final int tv_live_goldcoin = 2131302930;
    public static final int tv_msg = 2131303015;
    public static final int tv_position = 2131303135;
    public static final int tv_prompt = 2131303151;
    public static final int tv_rechage = 2131303172;
    public static final int tv_screen_cost_state = 2131303251;
    public static final int tv_toast_content = 2131303398;
    public static final int two = 2131303518;
    public static final int unchecked = 2131303567;
    public static final int uniform = 2131303569;
    public static final int unlabeled = 2131303570;
    public static final int up = 2131303572;
    public static final int utvBottomIconView = 2131303638;
    public static final int utvLeftIconView = 2131303639;
    public static final int utvRightIconView = 2131303640;
    public static final int utvTopIconView = 2131303641;
    public static final int video_cover = 2131303663;
    public static final int video_textureview = 2131303676;
    public static final int view_offset_helper = 2131303772;
    public static final int view_tree_lifecycle_owner = 2131303823;
    public static final int view_tree_saved_state_registry_owner = 2131303824;
    public static final int view_tree_view_model_store_owner = 2131303825;
    public static final int visible = 2131303864;
    public static final int visible_removing_fragment_view_tag = 2131303865;
    /**
     * wrap (2131303927) and wrap_content (2131303928) close the first run. wrap_content holds the
     * largest value declared anywhere in this class.
     */
    public static final int wrap = 2131303927;
    public static final int wrap_content = 2131303928;

    /**
     * A second run starts here, with its own name order beginning again at animationExpressView.
     * Its values interleave with the first run rather than following it. 2131296431 falls between
     * alivc_title_title (2131296417) and async (2131296445), the place its name would take in a
     * merged list. A new value must avoid collisions with both runs, not only this one.
     */
    public static final int animationExpressView = 2131296431;
    public static final int bottomLine = 2131296546;
    public static final int btnSendMsg = 2131296574;
    /**
     * button (2131296676) sorts before buttonPanel in the first run (2131296682) and also holds
     * the lower value. Merging the two runs by name keeps the values rising in this case.
     */
    public static final int button = 2131296676;
    public static final int button_db = 2131296686;
    public static final int button_emoji = 2131296687;
    public static final int button_refresh = 2131296695;
    public static final int button_tab = 2131296701;
    public static final int cancel_divider = 2131296724;
    /**
     * checkbox (2131296846) is one below checked in the first run (2131296847), matching their
     * name order of 'checkb' before 'checke'. They are separate ids despite the near-identical
     * names.
     */
    public static final int checkbox = 2131296846;
    public static final int cl_content = 2131296877;
    public static final int cl_root = 2131296905;
    public static final int commonButton = 2131296971;
    /**
     * In the control_customize_dialog entries, each base name precedes its _layout form, because a
     * string sorts before any longer string it begins. For example, _button_cancel is 2131297032
     * and _button_cancel_layout is 2131297033, and _button_ok and _button_ok_layout follow the
     * same pattern at 2131297037 and 2131297038.
     */
    public static final int control_customize_dialog_button_cancel = 2131297032;
    public static final int control_customize_dialog_button_cancel_layout = 2131297033;
    public static final int control_customize_dialog_button_ok = 2131297037;
    public static final int control_customize_dialog_button_ok_layout = 2131297038;
    public static final int control_customize_dialog_button_reply = 2131297041;
    public static final int control_customize_dialog_button_reply_layout = 2131297042;
    public static final int control_customize_dialog_imgage = 2131297045;
    public static final int control_customize_dialog_layout = 2131297046;
    public static final int control_customize_dialog_title = 2131297048;
    public static final int control_customize_dialog_view_button = 2131297050;
    public static final int control_customize_dialog_view_switch = 2131297053;
    public static final int control_customize_dialog_view_top = 2131297054;
    public static final int editext = 2131297210;
    public static final int emojiFrameLayout = 2131297217;
    public static final int et_search = 2131297284;
    public static final int frameLayout = 2131297499;
    public static final int imageView = 2131297825;
    /**
     * ivSmallGameRed precedes iv_clear because the capital 'S' sorts below the underscore, the
     * same character-code rule the first run uses.
     */
    public static final int ivSmallGameRed = 2131298162;
    public static final int iv_clear = 2131298313;
    public static final int iv_close = 2131298315;
    public static final int iv_emoji = 2131298371;
    public static final int iv_emoji_del = 2131298372;
    public static final int iv_emoji_icon = 2131298373;
    public static final int iv_icon = 2131298469;
    public static final int iv_left = 2131298497;
    public static final int iv_red_point = 2131298682;
    public static final int iv_right = 2131298690;
    public static final int iv_share = 2131298737;
    public static final int iv_title = 2131298805;
    public static final int layoutCollection = 2131299641;
    public static final int layoutDel = 2131299644;
    public static final int layoutEmoji = 2131299646;
    public static final int layoutShanmeng = 2131299686;
    public static final int layoutSmallGame = 2131299688;
    public static final int layout_divider = 2131299743;
    public static final int layout_ll = 2131299819;
    public static final int ll_check = 2131300229;
    public static final int ll_share = 2131300435;
    public static final int ll_title = 2131300453;
    public static final int loadingErrorView = 2131300490;
    public static final int lottie_animation = 2131300526;
    public static final int parallax = 2131300844;
    /**
     * recyclerView (2131301204) and recyclerView_emoji (2131301211) are seven apart, with no other
     * name in this class between them. The suffix does not imply any arithmetic link between the
     * two values.
     */
    public static final int recyclerView = 2131301204;
    public static final int recyclerView_emoji = 2131301211;
    public static final int rel_commontitleView = 2131301307;
    public static final int rel_content = 2131301308;
    public static final int rel_root = 2131301436;
    public static final int rel_tab = 2131301455;
    public static final int rootView = 2131301735;
    public static final int send = 2131301872;
    public static final int smallGameView = 2131301955;
    public static final int smartRefreshLayout = 2131301960;
    public static final int tabLayout = 2131302104;
    public static final int tabLayoutItemRootView = 2131302105;
    public static final int tags_layout_item_location = 2131302141;
    public static final int textHost = 2131302153;
    /**
     * textView (2131302166) and textView2 (2131302168) are not consecutive, since 2131302167 has
     * no name here. Neither can be reached from the other by adding one.
     */
    public static final int textView = 2131302166;
    public static final int textView2 = 2131302168;
    public static final int textViewReload = 2131302210;
    public static final int textViewTitle = 2131302225;
    public static final int titleBar = 2131302280;
    public static final int tv_cancel = 2131302597;
    public static final int tv_comment = 2131302635;
    public static final int tv_complaints = 2131302641;
    public static final int tv_desc = 2131302671;
    public static final int tv_dynamic = 2131302693;
    public static final int tv_emoji = 2131302703;
    public static final int tv_know = 2131302889;
    public static final int tv_left = 2131302897;
    public static final int tv_name = 2131303034;
    public static final int tv_next = 2131303046;
    public static final int tv_right = 2131303223;
    public static final int tv_share_content = 2131303292;
    public static final int tv_share_name = 2131303293;
    public static final int tv_share_num = 2131303294;
    public static final int tv_share_title = 2131303297;
    public static final int tv_tips = 2131303369;
    /**
     * tv_title (2131303379) and tv_title_invisble (2131303389) are separate ids ten apart. The
     * second must be referenced with its spelling exactly as declared.
     */
    public static final int tv_title = 2131303379;
    public static final int tv_title_invisble = 2131303389;
    public static final int tv_youth_model = 2131303514;
    public static final int viewLeft = 2131303687;
    public static final int viewPager = 2131303690;
    public static final int viewRight = 2131303692;
    public static final int view_dot = 2131303729;
    public static final int view_next = 2131303770;
    public static final int view_space = 2131303806;
    /**
     * wait_img and wait_text close the second run at 2131303895 and 2131303896. Both are below
     * wrap_content at 2131303928, so this run ends lower than the first.
     */
    public static final int wait_img = 2131303895;
    public static final int wait_text = 2131303896;
}

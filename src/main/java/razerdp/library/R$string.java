/*
 * Holds Android string resource IDs as compile-time int constants, so code can pass a name such as
 * basepopup_error_thread to a resource lookup instead of a bare number. The values are
 * identifiers, not the text itself. Because each field is static final with a constant
 * initializer, Java inlines the value into every class that reads it, so changing one here takes
 * effect only after those classes are recompiled.
 */
package razerdp.library;

public final class R$string {
    /**
     * The 27 abc_ IDs fill the range 2131886278 to 2131886304 with no gaps or repeats, ascending
     * in name order. For example, abc_action_bar_home_description is 2131886278 and
     * abc_action_mode_done is 2131886281, even though the fields are not listed in that order.
     */
    public static final int abc_action_mode_done = 2131886281;
    public static final int abc_action_bar_home_description = 2131886278;
    public static final int abc_action_bar_up_description = 2131886279;
    public static final int abc_action_menu_overflow_description = 2131886280;
    public static final int abc_toolbar_collapse_description = 2131886304;
    public static final int abc_search_hint = 2131886296;
    public static final int abc_capital_off = 2131886284;
    public static final int abc_capital_on = 2131886285;
    public static final int abc_activitychooserview_choose_application = 2131886283;
    public static final int abc_activity_chooser_view_see_all = 2131886282;
    public static final int abc_shareactionprovider_share_with_application = 2131886303;
    public static final int abc_shareactionprovider_share_with = 2131886302;
    public static final int abc_searchview_description_clear = 2131886297;
    public static final int abc_searchview_description_search = 2131886299;
    public static final int abc_searchview_description_query = 2131886298;
    public static final int abc_searchview_description_submit = 2131886300;
    public static final int abc_searchview_description_voice = 2131886301;
    public static final int abc_prepend_shortcut_label = 2131886295;
    public static final int abc_menu_ctrl_shortcut_label = 2131886287;
    public static final int abc_menu_delete_shortcut_label = 2131886288;
    public static final int abc_menu_enter_shortcut_label = 2131886289;
    public static final int abc_menu_shift_shortcut_label = 2131886292;
    public static final int abc_menu_sym_shortcut_label = 2131886294;
    public static final int abc_menu_function_shortcut_label = 2131886290;
    public static final int abc_menu_space_shortcut_label = 2131886293;
    public static final int abc_menu_meta_shortcut_label = 2131886291;
    public static final int abc_menu_alt_shortcut_label = 2131886286;
    /**
     * These two IDs sit outside both contiguous ranges.
     */
    public static final int search_menu_title = 2131887181;
    public static final int status_bar_notification_info_overflow = 2131887226;

    /**
     * The ten basepopup_ IDs follow the same rule, running from 2131886458 for decorview to
     * 2131886467 for window_prepared.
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
}

package com.obdario.common.dialog;

import com.misadex.PrefsUtils;

/**
 * The kinds the customised dialogs and menus use: button sets, icons, the pressed button, and the
 * "new" marks of menu entries (kept in the preferences).
 */
public class CustomzieHelp {

    /**
     * The button set a dialog shows.
     */
    public enum DialogType {
        ok,
        cancel,
        ok_cancel,
        ok_cancel_retry,
        None
    }

    public enum DialogsIco {
        Error,
        General,
        Warning,
        LoadIng,
        Logo,
        None
    }

    public enum DialogPick {
        ok,
        cancel,
        retry
    }

    /** A feature whose menu entry can carry a "new" mark. */
    public enum AppNewTipType {
        NONE
    }

    /**
     * NONE never carries a mark and is never stored; every other kind defaults to false.
     */
    public static boolean isTipShown(AppNewTipType type) {
        return type != AppNewTipType.NONE && PrefsUtils.getBoolean("app_tip_shown_" + type.name(), false);
    }

    /**
     * The key is built from the constant's name, so renaming a constant drops its stored value.
     */
    public static void setTipShown(AppNewTipType type, boolean shown) {
        if (type != AppNewTipType.NONE) {
            PrefsUtils.putBoolean("app_tip_shown_" + type.name(), shown);
        }
    }

    /**
     * A separate key from the "shown" flag, so the two marks are set and cleared independently.
     */
    public static boolean hasNewTip(AppNewTipType type) {
        return type != AppNewTipType.NONE && PrefsUtils.getBoolean("app_new_tip_" + type.name(), false);
    }

    public static void setNewTip(AppNewTipType type, boolean hasNew) {
        if (type != AppNewTipType.NONE) {
            PrefsUtils.putBoolean("app_new_tip_" + type.name(), hasNew);
        }
    }
}

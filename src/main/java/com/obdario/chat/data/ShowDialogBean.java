/*
 * Holds whether and how long to show a dialog: a show flag, countdown and show time strings, and a
 * DialogButton description. All values are kept as given, with plain accessors.
 */
package com.obdario.chat.data;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

public class ShowDialogBean implements Serializable{
    public String is_show;
    /**
     * Both times are strings with no unit stated here, so callers must parse them before timing
     * anything.
     */
    public String countdown_time;
    public String show_time;
    public DialogButton popup_info;

    public String getIs_show() {
        return is_show;
    }

    public String getCountdown_time() {
        return countdown_time;
    }

    public String getShow_time() {
        return show_time;
    }

    public DialogButton getPopup_info() {
        return popup_info;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setCountdown_time(String countdown_time) {
        this.countdown_time = countdown_time;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setPopup_info(DialogButton popup_info) {
        this.popup_info = popup_info;
    }
}

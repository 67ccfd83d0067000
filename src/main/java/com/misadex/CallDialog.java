/*
 * Carries the data for a call dialog: a type, a title and a count, plus a status that starts at -1
 * and an optional button. The constructors differ only in how many of these they set.
 */
package com.misadex;

import com.obdario.chat.entity.CallDialogButton;

public class CallDialog {
    public int type;
    public int count;
    public int status=-1;
    public String title;
    public CallDialogButton button;

    public CallDialogButton getButton() {
        return button;
    }

    public CallDialog(int type, String title, int count) {
        this.type = type;
        this.title = title;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    /**
     * With this constructor status stays -1 and button stays null.
     */
    public CallDialog(int type, String title, int count, int cost) {
        this.type = type;
        this.title = title;
        this.count = count;
    }

    /**
     * This is the only constructor that sets status and button.
     */
    public CallDialog(int type, String title, int count,int cost, int status, CallDialogButton button) {
        this.type = type;
        this.title = title;
        this.count = count;
        this.status = status;
        this.button = button;
    }
}

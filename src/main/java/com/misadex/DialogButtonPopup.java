/*
 * Popup for a DialogButton: the constructor and show do nothing, and setup always returns false.
 */
package com.misadex;

import android.content.Context;
import com.obdario.chat.entity.DialogButton;

public class DialogButtonPopup {
    public DialogButtonPopup(Context p0) {
    }

    public boolean setup(DialogButton p0, String p1) { return false; }

    public void show() {}
}

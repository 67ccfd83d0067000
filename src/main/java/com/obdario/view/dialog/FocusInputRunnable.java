/*
 * Runnable that makes the given input focusable, including in touch mode, and then opens the soft
 * keyboard for it, using the owning dialog's context.
 */
package com.obdario.view.dialog;

import android.widget.EditText;

import com.misadex.KeyboardUtils;
public final class FocusInputRunnable implements java.lang.Runnable {
    public final EditText editText;
    public final SimpleInputDialog dialog;

    public FocusInputRunnable(EditText editText, SimpleInputDialog dialog) {
        this.editText = editText;
        this.dialog = dialog;
    }

    @java.lang.Override()
    public final void run() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        KeyboardUtils.showKeyboard(SimpleInputDialog.contextOf(dialog), editText);
    }
}

/*
 * Imitates the delete key on an EditText by dispatching a KEYCODE_DEL press, first down and then
 * up. It also requests the keyboard for a view when that view is an EditText.
 */
package com.misadex;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Deletes the character before the cursor (or the selection) as the keyboard's delete key does.
 */
public final class KeyboardUtils3 {

    public static void deleteBackward(EditText editText) {
        if (editText == null) return;
        // Sending both events gives a complete key press rather than a key left held down.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    public static void sendBackspace(EditText editText) {
        deleteBackward(editText);
    }

    public static void showSoftInput(Context context, View view) {
        if (view instanceof EditText) {
            KeyboardUtils.showKeyboard(context, (EditText) view);
        } else if (view != null) {
            // A view that is not an EditText only gets focus, and no keyboard request is made for
            // it.
            view.requestFocus();
        }
    }
}

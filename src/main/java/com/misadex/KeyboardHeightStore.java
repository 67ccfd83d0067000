/*
 * Keeps a keyboard height in a static field backed by the default shared preferences under
 * DEF_KEYBOARDHEIGHT. getKeyboardHeight reloads the stored value into the field. setKeyboardHeight
 * commits to storage only when the new value differs from the field.
 */
package com.misadex;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;

public class KeyboardHeightStore {
    public static int keyboardHeight = 300;

    public static int getKeyboardHeight(Context context) {
        // The default is 300 dp converted to pixels. At density 3 that gives 900.
        int height = PreferenceManager.getDefaultSharedPreferences(context).getInt("DEF_KEYBOARDHEIGHT", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300.0f, context.getResources().getDisplayMetrics()));
        // A stored zero or negative value is ignored, and the field's current value is returned
        // instead.
        if (height > 0 && keyboardHeight != height) {
            setKeyboardHeight(context, height);
        }
        return keyboardHeight;
    }

    public static void setKeyboardHeight(Context context, int height) {
        if (keyboardHeight != height) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("DEF_KEYBOARDHEIGHT", height).commit();
        }
        keyboardHeight = height;
    }
}

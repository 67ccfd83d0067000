package com.misadex;

import android.widget.EditText;

public class KeyboardUtils3 {
    public static void deleteBackward(EditText p0) {}
}

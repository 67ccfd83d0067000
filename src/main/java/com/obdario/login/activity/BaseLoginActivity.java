package com.obdario.login.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.misadex.KeyboardUtils2;
import com.obdario.view.BaseFragmentActivity;

/**
 * Base of the login and registration screens: it tells them when the soft keyboard opens or
 * closes, so forms can keep the focused field in view.
 */
public class BaseLoginActivity extends BaseFragmentActivity {

    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is kept so onDestroy can unregister it.
        keyboardListener = KeyboardUtils2.addKeyboardListener(this, new KeyboardUtils2.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(Rect keyboardRect, boolean visible) {
                // Subclasses get only the visibility and the keyboard height, not the whole
                // rectangle.
                onKeyboardVisibilityChanged(visible, keyboardRect.height());
            }
        });
    }

    /** Called when the soft keyboard opens or closes; keyboardHeight is in px. */
    public void onKeyboardVisibilityChanged(boolean isKeyboardUp, int keyboardHeight) {
    }

    @Override
    public void onDestroy() {
        // The field is cleared after removal, so the listener is removed at most once.
        if (keyboardListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        super.onDestroy();
    }
}

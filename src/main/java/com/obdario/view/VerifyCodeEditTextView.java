/*
 * An EditText that keeps the cursor pinned at the end of its text and ignores quickly repeated
 * taps.
 */
package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class VerifyCodeEditTextView extends AppCompatEditText {
    /**
     * Wall-clock time of the last ACTION_DOWN in milliseconds; 0 means none yet.
     */
    public long lastTouchTime = 0;

    public VerifyCodeEditTextView(@NonNull Context context) {
        super(context);
    }

    public VerifyCodeEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Any selection, including one from a tap or drag, is replaced by a collapsed cursor at
        // the end.
        setSelection(getText().length());
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 500ms内的重复按下直接消费
            long time = System.currentTimeMillis();
            // A down event within 500 ms of the previous one is consumed and also restarts the
            // window. Tapping every 400 ms therefore passes only the first tap.
            if (time - this.lastTouchTime < 500) {
                this.lastTouchTime = time;
                return true;
            }
            this.lastTouchTime = time;
        }
        return super.onTouchEvent(event);
    }
}

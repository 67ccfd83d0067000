package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tip line over the call screen; showTipsWithDuration shows a text for some seconds, then
 * hides it.
 */
public class TextViewTipsView extends AppCompatTextView {
    public final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public TextViewTipsView(Context context) {
        super(context);
    }

    public TextViewTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showTipsWithDuration(String text, int seconds) {
        // Drops an earlier pending hide, so a new tip gets its full time instead of vanishing
        // early.
        removeCallbacks(hideTask);
        setText(text);
        setVisibility(View.VISIBLE);
        // Zero or less leaves the tip visible until something else hides it.
        if (seconds > 0) {
            // Long multiply: 5 seconds waits 5000 ms.
            postDelayed(hideTask, seconds * 1000L);
        }
    }

    public void setTextPadding(int start, int top, int end, int bottom) {
        setPaddingRelative(start, top, end, bottom);
    }

    /** Drops a pending hide, for when the screen goes. */
    public void release() {
        removeCallbacks(hideTask);
    }
}

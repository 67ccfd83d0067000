package com.rensavio.obdario.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field inside a scroll view that scrolls its own text first: while its text can still
 * scroll, the parent is kept from taking the touch.
 */
public class ScrollViewEditText extends AppCompatEditText {

    public ScrollViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked on every event; when the text fits, the parent keeps normal control.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Held on down and move; released on up and cancel so the parent can take the next
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}

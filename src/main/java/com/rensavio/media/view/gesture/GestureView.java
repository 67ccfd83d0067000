package com.rensavio.media.view.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's gesture layer; a GestureCallback hears what the user's touches mean.
 */
public class GestureView extends View {

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told of the gestures over the player. */
    public interface GestureCallback {
        /**
         * down is where the touch began, now where it is at this event.
         */
        void onHorizontalScroll(float downX, float nowX);

        void onLeftVerticalScroll(float downY, float nowY);

        void onRightVerticalScroll(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }
}

/*
 * Scroller whose duration is fixed by the public duration field, 2000 ms unless changed, for every
 * scroll started through either startScroll overload.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class VideoTalkSpeedScroller extends Scroller {
    public int duration = 2000;

    public VideoTalkSpeedScroller(Context context) {
        super(context);
    }

    public VideoTalkSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int newDuration) {
        // The requested newDuration is ignored in favor of the field.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}

/*
 * Makes a ViewPager page vertically by mapping each touch event onto the other axis before the
 * base pager sees it. dispatchTouchEvent first records the raw down point, and
 * onInterceptTouchEvent then compares the release against it so that drags are claimed and taps
 * are left to the children.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdario.control.tools.AppLogs;
import com.misadex.DeviceUtils2;
import com.misadex.TranslatePageTransformer;

public class VerticalViewPager extends SlideControlViewPager {

    public Context context;
    /**
     * Raw, unswapped coordinates of the last ACTION_DOWN, read again on ACTION_UP.
     */
    public Point downPoint = new Point();

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setPageTransformer(false, new TranslatePageTransformer());
    }

    // Swaps x and y (scaled to the view size) so vertical swipes are handled as horizontal ones
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width  = getWidth();
        float height = getHeight();
        // Mutates the same event and returns it; on a 1080x1920 view, (108, 960) becomes (540,
        // 192).
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);
        return event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getActionMasked() == MotionEvent.ACTION_DOWN){
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        AppLogs.e("Dev_","onInterceptTouchEvent---"+intercepted);
        // Swapping the already swapped event maps it back to raw coordinates, so the check below
        // works in the same space as downPoint.
        ev = swapTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A move of more than 8dp on either axis counts as a drag and is intercepted;
            // otherwise the base pager's answer stands.
            if ((Math.abs(downPoint.x - (int) ev.getX()) <= DeviceUtils2.dpToPx(context, 8.0F)) && (Math.abs(downPoint.y - (int) ev.getY()) <= DeviceUtils2.dpToPx(context, 8.0F))) {
                return intercepted;
            } else {
                return true;
            }

        } else {
            return intercepted;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapTouchEvent(event));
    }



}

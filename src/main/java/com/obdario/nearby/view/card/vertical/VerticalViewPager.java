package com.obdario.nearby.view.card.vertical;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.misadex.DeviceUtils2;
import com.misadex.TranslatePageTransformer;

/**
 * Makes its superclass page vertically by remapping each touch event's coordinates. The event's y
 * position scaled to the width becomes x, and its x scaled to the height becomes y, so a vertical
 * drag reaches the superclass as a horizontal one. A TranslatePageTransformer is installed for the
 * paging effect. dispatchTouchEvent records the down position. onInterceptTouchEvent then claims
 * an ACTION_UP that moved more than 8 dp on either axis. While interceptTouch is true, both touch
 * handlers return false without processing the event.
 */
public class VerticalViewPager extends SlideControlViewPager {
    public boolean interceptTouch = false;
    public Context context;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setPageTransformer(false, new TranslatePageTransformer());
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapTouchEvent(MotionEvent event) {
        // Mutates the event in place. For a 1080x1920 view, a touch at (108, 960) becomes x =
        // 960/1920*1080 = 540 and y = 108/1080*1920 = 192. Applying the swap a second time returns
        // the original point.
        float width = getWidth();
        float height = getHeight();

        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    /**
     * Stored in unswapped view coordinates, because dispatchTouchEvent runs before
     * onInterceptTouchEvent swaps anything.
     */
    public Point downPoint = new Point();
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN){
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return false;
        }

        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(ev));

        // return touch coordinates to original reference frame for any child views
        swapTouchEvent(ev);

        // At this point ev is back in the original frame, so it is compared with downPoint in the
        // same coordinates. An up within 8 dp on both axes counts as a tap and keeps the
        // superclass decision, so children can still get the click.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP){
            if (Math.abs(downPoint.x - (int)ev.getX()) <= DeviceUtils2.dpToPx(context, 8) &&
                    Math.abs(downPoint.y - (int)ev.getY()) <= DeviceUtils2.dpToPx(context, 8)){
                return intercept;
            } else {
                return true;
            }
        }

        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return false;
        }
        // Unlike onInterceptTouchEvent, this does not swap the event back after the superclass has
        // handled it.
        return super.onTouchEvent(swapTouchEvent(ev));
    }

    public void setInterceptTouch(boolean intercept){
        interceptTouch = intercept;
    }
}

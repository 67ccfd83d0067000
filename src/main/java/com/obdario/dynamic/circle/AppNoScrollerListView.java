/*
 * Expands a ListView to the full height of all its rows and watches each touch gesture to decide
 * whether it moves mainly sideways or up and down. onTouchEvent records where the first finger
 * went down, then on each move locks the gesture to whichever axis first passes the system touch
 * slop. Once a gesture is locked horizontal, the registered OnHorizonalTouchEventListener is
 * called a single time for that gesture. The tracking fields are shared state that is reset on
 * every ACTION_DOWN, and the event is still passed on to the normal ListView handling.
 */
package com.obdario.dynamic.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.core.view.MotionEventCompat;

/**
 * 高度完全展开的listview，并检测横向滑动手势
 */
public class AppNoScrollerListView extends ListView {

    /**
     * Each flag is set at most once per gesture, when its axis passes touchSlop while no direction
     * is locked yet. Both are cleared on ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
     */
    public boolean verticalMoved;
    public boolean horizontalMoved;
    public float startY;
    public float startX;
    public int directionVertical = 0; //Vertical direction
    public int directionHorizontal = 1;  // Horizontal direction
    /**
     * lockedDirection holds directionVertical (0), directionHorizontal (1) or -1. Once it is not
     * -1, neither axis can lock again until the next DOWN, UP or CANCEL.
     */
    public int lockedDirection = -1; // -1,Unlocked state
    /**
     * Stops the listener from firing again on later MOVE events of the same gesture. It is cleared
     * only on ACTION_DOWN.
     */
    public boolean horizontalEventSent = false;
    /**
     * A distance in pixels, scaled for the screen density. Movement of this size or less on an
     * axis is not counted as movement.
     */
    public int touchSlop;
    public int activePointerId; // Multi-touch screen touch point ID corresponding to the event

    //横向手势监听事件
    public OnHorizonalTouchEventListener horizontalTouchListener;

    public AppNoScrollerListView(Context context) {
        this(context, null);
    }

    public AppNoScrollerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppNoScrollerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration conf = ViewConfiguration.get(context);
        touchSlop = conf.getScaledTouchSlop();
    }

    /**
     * Pointer indices shift as fingers are added or lifted, so the stable id is mapped to its
     * current index first. Returns -1 when this event does not carry that pointer.
     */
    public final float getPointerX(MotionEvent event, int pointerId) {
        int index = MotionEventCompat.findPointerIndex(event, pointerId);
        if (index < 0) {
            return -1.0f;
        }
        return MotionEventCompat.getX(event, index);
    }

    public final float getPointerY(MotionEvent event, int pointerId) {
        int index = MotionEventCompat.findPointerIndex(event, pointerId);
        if (index < 0) {
            return -1.0f;
        }
        return MotionEventCompat.getY(event, index);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asking for an AT_MOST height this large makes the ListView measure every row and take
        // their full height, so it never needs to scroll on its own. The shift keeps the size
        // within the bits that a MeasureSpec can hold.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view leaves the tracking state unchanged and does not pass the event on to
        // super.
        if (!isEnabled())
            return false;
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //When there are multiple fingers to touch the screen, only the pointer at index 0 is tracked,
                // other fingers are ignored.
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                horizontalEventSent = false;
                verticalMoved = false;
                horizontalMoved = false;
                lockedDirection = -1;

                float x = getPointerX(event, activePointerId);
                float y = getPointerY(event, activePointerId);
                // Returning false on ACTION_DOWN leaves the event unconsumed, and the rest of this
                // gesture is then not delivered to the view.
                if (y == -1) {
                    return false;
                }

                startX = x;
                startY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }
                float x = getPointerX(event, activePointerId);
                // The horizontal test runs before the vertical one. If both axes pass the slop in
                // the same MOVE, horizontal wins, because the vertical test then sees
                // lockedDirection already set. For example, with a slop of 16, a dx of 20 and a dy
                // of 30 lock horizontal.
                if (Math.abs(x - startX) > touchSlop && !horizontalMoved && lockedDirection == -1) {
                    lockedDirection = directionHorizontal;
                    horizontalMoved = true;
                }
                float y = getPointerY(event, activePointerId);
                if (y == -1) {
                    return false;
                }
                // Upward and downward travel both count, because the distance is taken as an
                // absolute value; dragging either way can lock the vertical direction.
                if (Math.abs(y - startY) > touchSlop && !verticalMoved && lockedDirection == -1) {
                    lockedDirection = directionVertical;
                    verticalMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // horizontalEventSent is not cleared here. It is cleared only by the next
                // ACTION_DOWN.
                lockedDirection = -1;
                horizontalMoved = false;
                verticalMoved = false;
                break;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // The listener fires only when the gesture locked horizontal, and no vertical movement
            // was recorded first, and it has not fired yet for this gesture. The null check allows
            // the listener to be left unset.
            if (!verticalMoved && horizontalMoved && !horizontalEventSent && horizontalTouchListener != null) {
                horizontalTouchListener.onHorizonalTouchEvent();
                horizontalEventSent = true;
            }
        }
        // The event still reaches the ListView, so item clicks and list handling work alongside
        // the direction detection.
        return super.onTouchEvent(event);
    }

    public void setOnHorizonalTouchEventListener(OnHorizonalTouchEventListener horizontalTouchListener) {
        this.horizontalTouchListener = horizontalTouchListener;
    }

    /**
     * Gesture listener interface, handling horizontal scrolling gestures
     */
    public interface OnHorizonalTouchEventListener {
        void onHorizonalTouchEvent();
    }

}

/*
 * Turns touches on one view into callbacks for horizontal scrolls, vertical drags on the left or
 * right half of the screen, single taps, double taps and the end of a gesture. A touch listener
 * feeds every event to a GestureDetector, whose scroll listener decides what kind of gesture it
 * is. Three flags shared between the two lock a gesture into one kind until ACTION_UP or
 * ACTION_CANCEL resets them. Setting enabled to false makes onScroll ignore scrolls, but taps
 * still reach the callback.
 */
package com.misadex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.rensavio.media.view.gesture.GestureView;

/**
 * 手势处理类
 *
 */
public class GestureHandler {
    public Context context;

    public View view;

    public GestureView.GestureCallback listener;

    public GestureDetector detector;

    public boolean enabled = true;

    /**
     * Once a vertical drag sets rightSide or leftSide, horizontal cannot turn on until the gesture
     * ends.
     */
    public boolean horizontal = false;

    public boolean leftSide = false;

    public boolean rightSide = false;

    public GestureHandler(Context context, View view) {
        this.context = context;
        this.view = view;
        setupListeners();
    }

    public void setListener(GestureView.GestureCallback listener) {
        this.listener = listener;
    }

    /**
     * This is a field initializer, so it exists before the constructor calls setupListeners, which
     * passes it to the GestureDetector.
     */
    public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        public float downX;

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return false;
        }

        // Keeps the down x, which decides which screen half a vertical drag belongs to. Returning
        // true lets the detector keep delivering the rest of the gesture.
        @Override
        public boolean onDown(MotionEvent event) {
            downX = event.getX();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent oldEvent, MotionEvent event, float distanceX, float distanceY) {
            if (enabled && oldEvent != null && event != null) {
                // A step with more x than y movement, such as distanceX 12 against distanceY 5,
                // makes the gesture horizontal unless a vertical drag has already claimed it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (!rightSide && !leftSide) {
                        horizontal = true;
                    }
                }

                if (horizontal) {
                    if (listener != null) {
                        listener.onHorizontalScroll(oldEvent.getX(), event.getX());
                    }
                } else {
                    // A down in the left half sets rightSide and reports left vertical scrolls. A
                    // down in the right half sets leftSide and reports right ones.
                    if (ScreenUtils2.isLeftHalf(context, (int) downX)) {
                        rightSide = true;
                        if (listener != null) {
                            listener.onLeftVerticalScroll(oldEvent.getY(), event.getY());
                        }
                    } else if (ScreenUtils2.isRightHalf(context, (int) downX)) {
                        leftSide = true;
                        if (listener != null) {
                            listener.onRightVerticalScroll(oldEvent.getY(), event.getY());
                        }
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            return false;
        }
    };

    public final void setupListeners() {
        detector = new GestureDetector(context, gestureListener);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // The flags are reset here, before the event reaches the detector, so the next
                // gesture starts undecided.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    if (listener != null) {
                        listener.onGestureEnd();
                    }
                    rightSide = false;
                    leftSide = false;
                    horizontal = false;
                }
                return detector.onTouchEvent(event);
            }
        });

        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                return false;
            }
        });
    }
}

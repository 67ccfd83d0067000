/*
 * Turns touches into callbacks for a record button: onClick(view, 1) on every press, onClick(view,
 * 2) on a release within 300 ms, and onLongClick(1) when the press is still held at 301 ms.
 * onLongClick(2) marks the end of a hold and comes at most once per press: on the first move
 * outside the view, on a release at 300 ms or later, or on cancel after the start was sent.
 * onTouchEvent and the delayed LongPressRunnable share downTime, released, longPressFired and
 * longPressTask.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.misadex.AppLog;

public class RecordTouchView extends View {
    public long downTime = 0;
    /**
     * Bound to the constructing thread's Looper, so the long-press task runs between touch events
     * on that thread, not alongside them.
     */
    public Handler handler = new Handler();
    public LongPressRunnable longPressTask;
    public  boolean released = false;
    /**
     * Set false by the first move outside the view and left false until the next press, because
     * the hit test stops once it is false.
     */
    public boolean insideView = true;
    /**
     * Set once onLongClick(2) has been sent by a move-out or cancel; it also stops
     * LongPressRunnable from sending a start afterwards.
     */
    public boolean longPressFired = false;
    public RecordTouchListener listener;
    public int rawX;
    public int rawY;


    public RecordTouchView(Context context) {
        this(context, null);
    }

    public RecordTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public final void initView() {
        setClickable(true);
    }

    /**
     * Compares screen coordinates on both sides. Example: a 50x50 view at (100,200) contains raw
     * (149,249) but not (150,250), since Rect.contains excludes the right and bottom edges.
     */
    public final boolean isTouchInside(View view, float rawX, float rawY) {
        if (view == null) return false;
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int viewLeft = loc[0];
        int viewTop = loc[1];
        int viewRight = viewLeft + view.getWidth();
        int viewBottom = viewTop + view.getHeight();
        Rect viewRect = new Rect(viewLeft, viewTop, viewRight, viewBottom);
        return viewRect.contains((int) rawX, (int) rawY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event clears released; only ACTION_UP or ACTION_CANCEL sets it, and the pending
        // long-press task reads it.
        released = false;
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            downTime = System.currentTimeMillis();
            insideView = true;
            longPressFired = false;
            // Drops a task left from an earlier press so it cannot fire during this one.
            if (null != longPressTask) {
                handler.removeCallbacks(longPressTask);
            }

            longPressTask = new LongPressRunnable();
            // One millisecond past the 300 ms click limit used on release.
            handler.postDelayed(longPressTask, 301);

            if (null != listener) {
                // Type 1 is sent on every press, before it is known whether the gesture is a click
                // or a hold.
                listener.onClick(this, 1);
            }


            AppLog.debugTag("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN,currentTime:" + downTime);
        } else if (MotionEvent.ACTION_UP == event.getAction()) {
            released = true;
            long upTime = System.currentTimeMillis();
            AppLog.debugTag("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN,upTime:" + upTime);
            // Example: down at 1000 and up at 1250 gives 250, which counts as a click.
            long distanceTime = upTime - downTime;

            AppLog.debugTag("RecordTouchView", "distanceTime:" + distanceTime);
            if (distanceTime < 300) {
                AppLog.debugTag("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN 点击事件");
                if (null != listener) {
                    listener.onClick(this, 2);
                }
            } else {
                AppLog.debugTag("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN 长按事件" );
                if (null != listener) {
                    // Skipped when the end was already sent by a move-out or cancel, so a press
                    // never yields two ends.
                    if (!longPressFired) {
                        listener.onLongClick(2);
                    }
                }
            }

            AppLog.debugTag("RecordTouchView", "onTouchEvent MotionEvent.ACTION_UP");
        } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
            event.getX();
            rawX = ( int ) event.getRawX( );
            event.getY();
            rawY = ( int ) event.getRawY( );


            released = false;

            if (insideView) {
                // Once false the check is skipped, so moving back inside does not make insideView
                // true again.
                insideView = isTouchInside(this, rawX, rawY);
            }

            // finger moved out of the view: report it once as a long-press end
            if (!insideView) {
                if (!longPressFired) {
                    if (null != listener) {
                        listener.onLongClick(2);
                        longPressFired = true;
                    }
                }
            }

        } else if (MotionEvent.ACTION_CANCEL == event.getAction()) {
            released = true;
            if (null != longPressTask) {
                // long-press start not reported yet: drop it
                handler.removeCallbacks(longPressTask);
                longPressTask = null;
            } else if (!longPressFired && null != listener) {
                // long-press start already reported: report its end once
                listener.onLongClick(2);
                longPressFired = true;
            }
        }


        // The view is clickable from initView, so super returns true for ACTION_DOWN and the rest
        // of the gesture keeps arriving here.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnViewListener(RecordTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the long-press start only if the finger has not been lifted or moved out of the
     * view by the time it runs.
     */
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Sees the state left by the last touch event handled on the same thread; a release or
            // a move-out before 301 ms suppresses the start.
            if (!released && !longPressFired) {
                // Clearing this tells ACTION_CANCEL that the start was sent, so cancel sends the
                // end instead of only dropping the task.
                longPressTask = null;
                AppLog.debugTag("RecordTouchView", "长按事件触发生效");
                if (null != listener) {
                    listener.onLongClick(1);
                }
            } else {
                AppLog.debugTag("RecordTouchView", "长按事件触发不生效");
            }
        }
    }

    /**
     * Type 1 marks a start (press down or hold start) and 2 an end (click release or hold end).
     */
    public interface RecordTouchListener {
        void onLongClick(int type);
        void onClick(View view, int type);
    }
}

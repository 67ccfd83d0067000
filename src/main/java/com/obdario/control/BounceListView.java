/*
 * A ListView that can be pulled down past its top with half the drag distance as resistance, and
 * that springs back afterwards. A GestureDetector's onScroll decides whether a drag is an
 * overscroll and shifts the content with scrollTo. dispatchTouchEvent feeds every event to that
 * detector and keeps the bouncing flag from one event to the next. It reports each handled drag to
 * scrollListener and starts a translate animation back to rest. onMeasure makes the list take the
 * full height of its content.
 */
package com.obdario.control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.misadex.VideoCallback;

public class BounceListView extends ListView {

    public Context context;
    public GestureDetector gestureDetector;
    public int touchStartY;
    public int scrollOffset;
    public boolean bouncing = false;
    /**
     * Set to 1 by onScroll when it takes a drag as an overscroll; dispatchTouchEvent resets it to
     * 0 at the start of every event.
     */
    public int scrollState = 0;//1表示正在下拉回弹，否则为0
    public VideoCallback scrollListener;

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BounceListView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
        this.setCacheColorHint(0x00000000);
        gestureDetector = new GestureDetector(
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                            float distanceY) {
                        int fvisibleItem = getFirstVisiblePosition();
                        int lvisibleItem = getLastVisiblePosition();
                        int visibleItems = getCount();
                        // A drag that was bouncing while the list is no longer at either end drops
                        // the overscroll offset and hands the gesture back to the list.
                        if (((bouncing) && (fvisibleItem != 0 && lvisibleItem != visibleItems - 1))) {
                            BounceListView.this.scrollTo(0, 0);
                            scrollState = 0;
                            return false;
                        }

                        View itemView = BounceListView.this
                                .getChildAt(fvisibleItem);
                        // The start point is fixed on the first scroll of a drag; later scroll
                        // events measure from it while bouncing stays true.
                        if (!bouncing) {
                            touchStartY = (int) e2.getRawY();
                        }

                        if (itemView != null)
                            if (((bouncing) || (fvisibleItem == 0 && itemView.getTop() == 0 && distanceY < 0))) {
                                scrollState = 1;
                                // Example: the finger moves 100 px down from touchStartY, so the
                                // offset is -100 and scrollTo(0, -50) shifts the content down by
                                // half the drag.
                                scrollOffset = touchStartY - (int) (e2.getRawY());
                                BounceListView.this
                                        .scrollTo(0, scrollOffset / 2);
                                return true;
                            }
                        scrollState = 0;
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {

                        return false;
                    }

                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scrollState = 0;
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && bouncing) {
            bouncing = false;
        }

        // bouncing becomes true only when the detector reports the event as handled, which lets
        // onScroll keep the overscroll across events. The listener receives 0 for an overscroll
        // drag and 1 otherwise.
        if (!gestureDetector.onTouchEvent(ev)) {
            bouncing = false;
        } else {
            if (scrollListener != null) {
                scrollListener.onCallback(scrollState == 1 ? 0 : 1, BounceListView.this);
            }
            bouncing = true;
        }

        //弹性滑动
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        // On every event, animates from the visible rectangle's top offset back to 0 over one
        // second and resets the scroll. This makes the list return to rest when the finger lifts.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                -rect.top, 0);
        translateAnimation.setDuration(1000);
        startAnimation(translateAnimation);
        this.scrollTo(0, 0);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size clear of the two mode bits of a MeasureSpec; AT_MOST
        // with that size lets the list measure every row at full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}

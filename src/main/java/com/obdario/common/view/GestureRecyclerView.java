/*
 * Lets taps on the empty area of a list reach its parent. A gesture detector watches the touches
 * the list passes to its item touch listener, and a single tap that lands on no child calls
 * performClick on the parent view. The listener never intercepts, so scrolling and child clicks
 * behave as usual.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GestureRecyclerView extends RecyclerView {

    public GestureRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public GestureRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        //手势监听器
        final GestureDetectorCompat detector = new GestureDetectorCompat(context,new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                //通过点击的位置找出该位置下的childView
                View item = findChildViewUnder(e.getX(), e.getY());
                // A null child means the tap fell in blank space between or after the items. The
                // parent is clicked only when it is a View, because the parent can also be a
                // non-View ViewParent.
                if(item == null){
                    //如果没有命中任何一个子View，就把事件交给其父View消费
                    if(getParent() instanceof View){
                        ((View) getParent()).performClick();
                    }
                    // Returning true marks the empty-area tap as handled by the detector; a tap on
                    // a child returns false and is left to the child.
                    return true;
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });


        //增加一个ItemTouchListener来监听手势
        addOnItemTouchListener(new SimpleOnItemTouchListener(){
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                //默认不拦截
                detector.onTouchEvent(e);
                // Always returns false, so RecyclerView keeps its normal handling; the listener
                // only feeds each event it sees to the detector.
                return false;
            }

        });
    }

}

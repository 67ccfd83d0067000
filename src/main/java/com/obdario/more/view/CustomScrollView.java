/*
 * Extends ScrollView so a running fling stops when a touch starts or when the view reaches its top
 * or bottom. It reaches the private "mScroller" field by reflection and calls abortAnimation on
 * it. onInterceptTouchEvent takes a touch only when ScrollView wants it and the gesture is more
 * vertical than horizontal. Focus requests from WebView children are ignored.
 */
package com.obdario.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomScrollView extends ScrollView {
    public Field scrollerField;
    public int scrollRange = 0;
    public int viewHeight = 0;
    public GestureDetector gestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new VerticalScrollListener());
        setFadingEdgeLength(0);
    }

    /**
     * 在类及其父类中查找声明的字段
     */
    public static Field findField(Object object, String name) {
        Class<?> class1 = object.getClass();

        while (class1 != Object.class) {
            try {
                Field field = class1.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Exception e) {
                class1 = class1.getSuperclass();
            }
        }

        return null;
    }

    /**
     * The field is looked up once and cached; any reflection failure, including a null field, is
     * swallowed.
     */
    public final void abortScroller() {
        try {
            if (scrollerField == null) {
                scrollerField = findField(this, "mScroller");
            }

            Object scroller = scrollerField.get(this);
            if (scroller != null) {
                Method method = scroller.getClass().getMethod("abortAnimation");
                method.invoke(scroller);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int computeVerticalScrollRange() {
        // Caches the range for the bottom check in onScrollChanged.
        scrollRange = super.computeVerticalScrollRange();
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            abortScroller();
        }

        // The detector sees every event, and both ScrollView and the direction test must agree
        // before the touch is taken from children.
        boolean ret = super.onInterceptTouchEvent(event);
        boolean verticalScroll = gestureDetector.onTouchEvent(event);
        return ret && verticalScroll;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewHeight = bottom - top;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With scrollRange 2000 and viewHeight 800, the bottom is reached at t == 1200.
        boolean atBottom = scrollRange - viewHeight == t;

        if (t == 0 || atBottom) {
            abortScroller();
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Keeps the view from scrolling to a WebView that takes focus.
        if (focused == null || !(focused instanceof WebView)) {
            super.requestChildFocus(child, focused);
        }
    }

    public class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // Example: dx 5 and dy 20 gives true, so the gesture counts as vertical.
            return Math.abs(dy) > Math.abs(dx);
        }
    }
}

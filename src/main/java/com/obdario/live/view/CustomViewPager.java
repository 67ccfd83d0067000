/*
 * A ViewPager whose scrolling can be switched off and which refuses touch gestures that begin
 * inside registered screen areas. dispatchTouchEvent first lets a current ContentFragment opt out
 * of that filtering. scrollTo drops every call while scrolling is disabled.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdario.control.tools.AppLogs;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.streaming.Fragment.ContentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 可禁止滚动的ViewPager；落在已登记区域内的按下事件不由ViewPager分发。
 * @see #addPassThroughView(View)
 */
public class CustomViewPager extends ViewPager {

    // 已登记控件添加时的屏幕可见区域

    public List<Rect> passThroughRects;
    public boolean scrollEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
        passThroughRects = new ArrayList<>();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        passThroughRects = new ArrayList<>();
    }

    public void addPassThroughView(View view) {
        // Null and GONE views are skipped and not registered.
        if (view != null && view.getVisibility() != GONE) {
            Rect r = new Rect();
            view.getGlobalVisibleRect(r);
            passThroughRects.add(r);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int current = getCurrentItem();
        // When the adapter's current page is a ContentFragment that asks for pass-through, the
        // area check is skipped and the event is dispatched normally.
        if (this.getAdapter() instanceof TabFragmentPagerAdapter) {
            Fragment fragment = ((TabFragmentPagerAdapter) this.getAdapter()).getItem(current);


            if (fragment instanceof ContentFragment) {

                if (((ContentFragment) fragment).shouldPassThroughTouch()){

                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        // Only ACTION_DOWN is checked, but returning false for a down event means the rest of that
        // gesture is not delivered to this pager. For example, with a registered rect (0, 0, 200,
        // 100), a press at raw (50, 40) is refused.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            for (Rect rect : passThroughRects) {
                boolean isInView = rect != null;
                // getRawX and getRawY are screen coordinates, the same as the rects.
                isInView = isInView & rect.contains((int) ev.getRawX(), (int) ev.getRawY());

                if (isInView) {
                    return false;
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void scrollTo(int x, int y) {
        // Every call is logged, including the ones that are then ignored.
        AppLogs.e("PagerDebug", "scrollTo:" + scrollEnabled);
        // While disabled, every scrollTo on this view is dropped, whatever its source.
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }

    }

    /**
     * Sets scrollEnabled; passing false holds the pager at its current scroll position.
     */
    public void setScanScroll(boolean isCanScroll) {
        scrollEnabled = isCanScroll;
    }
}

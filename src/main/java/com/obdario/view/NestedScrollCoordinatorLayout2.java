/*
 * A CoordinatorLayout that is both a nested-scrolling parent to its children and a
 * nested-scrolling child of its own parent, so scrolls from an inner scrolling view travel one
 * level further up. All NestedScrollingChild2 methods delegate to one NestedScrollingChildHelper,
 * which each constructor enables. The onNested callbacks from children forward every event
 * outward. Pre-scroll goes to the outer parent first, and this layout's behaviors get it only if
 * no vertical distance was consumed. Scroll, fling and stop go to this layout's behaviors and then
 * up.
 */
package com.obdario.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollCoordinatorLayout2 extends CoordinatorLayout implements NestedScrollingChild2 {

    /**
     * Holds the child-side nested scrolling state; the constructors enable it after super returns.
     */
    public NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);
    public NestedScrollCoordinatorLayout2(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollCoordinatorLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public NestedScrollCoordinatorLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        // Type 0 is ViewCompat.TYPE_TOUCH, so this untyped call is treated as a touch scroll.
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow,0);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return childHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        childHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return childHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        boolean flag = super.onStartNestedScroll(child, target, axes);
        // The super call runs first, and startNestedScroll always runs because it is the left
        // operand. The layout accepts the child's scroll if either its behaviors or an outer
        // parent accept it.
        return startNestedScroll(axes)  || flag;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        dispatchNestedPreScroll(dx, dy, consumed, null);
        // Only vertical consumption is checked. Example: dy = 20 with the outer parent taking 5
        // skips super, so the remaining 15 is not offered to this layout's behaviors in that step.
        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dx, dy, consumed,0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Behaviors react first, then the same consumed and unconsumed distances go to the outer
        // parent so it can use the leftover.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        // Ends the scroll for this layout's behaviors, then for the outer parent.
        stopNestedScroll();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean flag = super.onNestedPreFling(target, velocityX, velocityY);
        // The outer parent is asked even when the behaviors already returned true. The result is
        // true if either one consumed the pre-fling.
        return dispatchNestedPreFling(velocityX, velocityY)  || flag;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean flag = super.onNestedFling(target, velocityX, velocityY, consumed);
        return dispatchNestedFling(velocityX, velocityY, consumed) || flag;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean flag =  super.onStartNestedScroll(child, target, axes, type);
        // Same as the untyped version, with the input type passed through to both sides.
        return startNestedScroll(axes, type) || flag;
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target, type);
        stopNestedScroll(type);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
        if (consumed[1] == 0) {
            // Typed counterpart of the untyped pre-scroll: the outer parent goes first, and
            // behaviors run only when no vertical distance was consumed.
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }


}

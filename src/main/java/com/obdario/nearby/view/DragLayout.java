/*
 * Lets the user drag any child of this layout within set bounds and, on release, animates it to a
 * column near the right screen edge. The ViewDragHelper receives touches from
 * onInterceptTouchEvent and onTouchEvent and clamps each move. On release it starts a settle that
 * computeScroll drives frame by frame, and onLayout keeps dragged children where they were left.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;

import com.obdario.control.init.ApplicationBase;
import com.misadex.ViewUtils;

public class DragLayout extends RelativeLayout {
    public int startY;
    public int endY;
    public ViewDragHelper dragHelper;
    public int posX = -1;
    public int posY = -1;
    public int maxX = 0;


    public DragLayout(@NonNull Context context) {
        this(context, null);
        initDragHelper();
    }

    public int getEndY() {
        return endY;
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initDragHelper();
    }


    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        endY = 0;
        initDragHelper();
    }

    public final void initDragHelper() {
        // Line that released children align to: the screen width less 18 dp, e.g. 1080 px minus 54
        // px at density 3 gives 1026.
        maxX = ApplicationBase.screenWidth - ViewUtils.dpToPx(18.0F);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the top at or below startY and the bottom at or above endY; endY starts at
                // 0, so setDragBounds must run before dragging for a usable band.
                if (top < startY) {
                    return startY;
                } else {
                    return top > (endY - child.getHeight()) ? endY - child.getHeight() : top;
                }
            }


            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // The left edge is clamped between this layout's own left and right as placed in
                // its parent, not between 0 and its width.
                if (left < getLeft()) {
                    return getLeft();
                } else {
                    return left > getRight() ? getRight() : left;
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                int w = releasedChild.getWidth();
                int h = releasedChild.getHeight();
                int x = releasedChild.getLeft();
                int y = releasedChild.getTop();
                // The top is kept at or below 0 and moved up so the bottom fits inside this
                // layout; the left is then replaced by maxX minus the width, so with maxX 1026 a
                // 200 px wide child settles at left 826.
                posY = Math.max(y, 0);
                posX = Math.max(x, 0);
                if ((posY + h) > getHeight()) {
                    posY = getHeight() - h;
                }
                posX = maxX - w;
                dragHelper.settleCapturedViewAt(posX, posY);
                invalidate();
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the settle started on release; invalidating again makes
        // computeScroll run on the next frame until it reports done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean firstLayout = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A child still at (0,0) counts as unplaced and triggers RelativeLayout's normal pass;
            // otherwise each child keeps its current left and top with its measured size, so a
            // relayout doesn't move a dragged child back.
            if (child.getLeft() == 0 && child.getTop() == 0) {
                firstLayout = true;
            } else {
                child.layout(child.getLeft(), child.getTop(), child.getLeft() + child.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight());
            }
        }
        if (firstLayout) {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true only for touches on a child lets touches on empty parts of the layout
        // reach views beneath it.
        return isTouchOnChild(event);
    }

    public final boolean isTouchOnChild(MotionEvent event) {
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = this.getChildAt(i);
            // Bounds come from getX and getY, which include translation, and every child is tested
            // whatever its visibility.
            rect.set((int) child.getX(), (int) child.getY(), (int) child.getX() + child.getWidth(), (int) child.getY() + child.getHeight());
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
        }
        return false;

    }

    /**
     * 设置控件的上下边界
     *
     * @param startY 控制控件不能上移的距离
     * @param bottom 控件的底部边界
     */
    public void setDragBounds(int startY, int bottom) {
        this.startY = startY;
        endY = bottom;
    }

}

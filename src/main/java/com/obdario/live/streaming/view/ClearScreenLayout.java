/*
 * A FrameLayout for a "clear screen" swipe. It stacks two full-size children, a back view (index
 * 0) and a sliding view (index 1), and moves them horizontally as a pair that stays exactly
 * slideWidth apart. ViewDragHelper drags either child and the other follows. When the finger
 * lifts, or on toggleCleared, slidingView animates to 0 (content shown) or slideWidth (cleared).
 * computeScroll drives that animation and then requests one relayout, and onLayout places both
 * children from isCleared alone. dispatchTouchEvent records the down point and resets the vertical
 * lock. onInterceptTouchEvent then decides whether a move is a horizontal drag. Registered
 * pass-through or scroll-through views, and a ContentFragment flag, exempt touches from this
 * handling.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.obdario.live.streaming.Fragment.ContentFragment;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClearScreenLayout extends FrameLayout {

    public ViewDragHelper dragHelper;
    public View slidingView;// 第二个（上层）Layout
    public View backView;// 第一个（底层）Layout
    public int slideWidth;// slideView的移动总宽度
    /**
     * These hold the down point from dispatchTouchEvent, in this view's coordinates.
     * onInterceptTouchEvent measures movement from it.
     */
    public float downX, downY;

    /**
     * Optional. When it reports shouldPassThroughTouch, the area checks and drag logic are
     * skipped.
     */
    public ContentFragment contentFragment;

    /**
     * 清屏状态：
     * false - （显示全部View）
     * true - （清屏状态）
     */
    public boolean isCleared = false;
    /**
     * Minimum distance in pixels a move must cover before it is classed as vertical or horizontal.
     */
    public int touchSlop;

    /**
     * 需要透传点击事件的View
     */
    public final CopyOnWriteArrayList<WeakReference<View>> passThroughViews = new CopyOnWriteArrayList<>();

    /**
     * 需要透传滑动事件的View
     */
    public final CopyOnWriteArrayList<WeakReference<View>> scrollThroughViews = new CopyOnWriteArrayList<>();

    /**
     * 垂直滑动锁
     */
    public boolean verticalLock = false;

    // 是否需要重新布局
    public boolean needsLayout = false;

    public ClearScreenLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initDragHelper();
    }

    public void addPassThroughView(View view) {
        // A weak reference does not keep the view alive. Entries whose view was collected stay in
        // the list but are skipped by the area checks. Adding the same view twice stores it twice.
        if (view != null) passThroughViews.add(new WeakReference<>(view));
    }

    public void addScrollThroughView(View view) {
        if (view != null) scrollThroughViews.add(new WeakReference<>(view));
    }

    @Override
    public void computeScroll() {
        // 1. 动画进行中
        if (dragHelper.continueSettling(true)) {
            // 2. 动态更新backView位置（同步移动）
            int targetLeft = slidingView.getLeft() - slideWidth;
            // This sets backView's absolute position from slidingView instead of adding a delta,
            // so it always ends exactly slideWidth to the left. For example, with slidingView at
            // 300 and slideWidth 1080, backView goes to -780.
            backView.offsetLeftAndRight(targetLeft - backView.getLeft());

            ViewCompat.postInvalidateOnAnimation(this);
            // Marks that a relayout is due once settling stops.
            needsLayout = true;
        }
        // 3. 动画结束
        else if (needsLayout) {
            // One layout pass after the animation ends snaps both children to the positions
            // onLayout derives from isCleared. The flag keeps this to once per animation.
            requestLayout();
            needsLayout = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 在事件分发层就过滤穿透区域
        switch (ev.getActionMasked()) {

            // Only ACTION_DOWN is filtered here. Later events of the gesture go straight to super.
            case MotionEvent.ACTION_DOWN:
                // ContentFragment要求放行时，直接交给父类处理
                if (contentFragment != null && contentFragment.shouldPassThroughTouch())
                    return super.dispatchTouchEvent(ev);

                // 如果在滚动穿透区域，直接交给父类处理，不记录按下位置
                if (isInScrollThroughArea(ev)) {
                    // The down point is not recorded here, so downX and downY still hold the
                    // previous gesture's values.
                    return super.dispatchTouchEvent(ev);
                }

                if (isInPassThroughArea(ev)) {
                    // Returning false on ACTION_DOWN means this layout gets no further events for
                    // this gesture, so the touch can reach views beneath it in the parent.
                    return false;
                }

                downX = ev.getX();
                downY = ev.getY();
                // The vertical lock applies to one gesture only.
                verticalLock = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void clearPassThroughViews() {
        passThroughViews.clear();
    }

    public ContentFragment getContentFragment() {
        return contentFragment;
    }

    public void clearScrollThroughViews() {
        scrollThroughViews.clear();
    }

    public final void initDragHelper() {
        // 1. 创建ViewDragHelper
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {

            // 2. 指定滑动范围**********************************************
            /**
             * @param child 被拖动的子view
             * @param left 子view新的x坐标
             * @param dx 子view x方向偏移量
             */
            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // For example, with slideWidth 1080, dragging slidingView to 1200 gives 1080, and
                // dragging backView to 50 gives 0.
                if (child == slidingView) {
                    // dx > 0：右滑；dx<0：左滑
                    left = Math.max(0, Math.min(left, slideWidth));// 范围：[0,slideWidth]
                } else {
                    left = Math.max(-slideWidth, Math.min(left, 0));// 范围：[-slideWidth,0]
                }
                return left;
            }

            // 3. 指定水平方向拖动范围**************************************
            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // ViewDragHelper checks for horizontal drags only on children whose horizontal
                // range is above zero.
                return slideWidth;// 横向拖动范围为slideWidth
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                // 4. 更新另一个view的位置（slidingView和backView两个视图处于"粘连"状态）

                // 4.1 若当前手动拖动的是slideView，则同步移动backView
                if (changedView == slidingView) {
                    // Moving the other child by the same dx keeps the distance between their left
                    // edges at slideWidth.
                    backView.offsetLeftAndRight(dx);
                }
                // 4.2 若当前手动拖动的是backView，则同步移动slideView
                else {
                    slidingView.offsetLeftAndRight(dx);
                }
                // 5. 进行重绘
                invalidate();
            }

            // 6. 手指释放时回弹松开相关逻辑***********************************
            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // 6.1 xvel > 0：向右滑（展开）
                // 6.1 xvel < 0：向左滑（收起）
                int finalLeft;

                // 6.2 自动滑到最右侧（展开）
                if (xvel > 1000 || (xvel >= 0 && slidingView.getLeft() > slideWidth / 2)) {
                    // The content clears on a rightward fling faster than 1000 px/s, or on a
                    // release that is not moving left with slidingView past half width. For
                    // example, with slideWidth 1080: left 600 and xvel 0 clears (600 > 540), left
                    // 900 and xvel -200 returns to 0, and left 100 and xvel 1500 clears.
                    // slidingView is the one settled even when backView was dragged.
                    finalLeft = slideWidth;
                }
                // 6.3 自动滑到最左侧（复原）
                else {
                    finalLeft = 0; // 回到初始位置,显示全部
                }

                // 7 更新当前清屏状态
                isCleared = finalLeft == slideWidth;

                // 执行滑动动画
                dragHelper.smoothSlideViewTo(slidingView, finalLeft, 0);
                // Schedules a frame so computeScroll starts advancing the settle.
                ViewCompat.postInvalidateOnAnimation(ClearScreenLayout.this);
            }

            // 8. 判断是否捕获view*********************************************
            /**
             * 用于指定哪个view可以被拖动，child（子view）
             */
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // 8.1 已锁定垂直滑动，不捕获该View
                if (verticalLock) return false;
                // Only the two managed children can be dragged. Any other child is ignored.
                return child == slidingView || child == backView;
            }
        });
    }

    public boolean isCleared() {
        return isCleared;
    }

    public final boolean isInPassThroughArea(MotionEvent ev) {
        // Raw coordinates are compared with each view's global visible rect, so registered views
        // need not be direct children of this layout.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // A single Rect is reused for every view in the loop.
        Rect rect = new Rect();
        for (WeakReference<View> wrv : passThroughViews) {
            View v = wrv.get();
            // isShown is false if this view or any ancestor is not visible, so hidden views never
            // create a pass-through area.
            if (v != null && v.isShown()) {
                v.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    return true; // 在穿透区域
                }
            }
        }
        return false;
    }

    /**
     * Same test as isInPassThroughArea. Callers treat a hit here by deferring to default handling
     * rather than refusing the touch.
     */
    public final boolean isInScrollThroughArea(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        Rect rect = new Rect();
        for (WeakReference<View> wrv : scrollThroughViews) {
            View v = wrv.get();
            if (v != null && v.isShown()) {
                v.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    return true; // 在穿透区域
                }
            }
        }
        return false;
    }

    /**
     * 切换清屏状态
     */
    public void toggleCleared() {
        // slideWidth is 0 until the first onLayout, so a toggle before layout uses the measured
        // width as its target.
        if (slideWidth <= 0) slideWidth = getMeasuredWidth();

        // 已清屏时回到0显示全部，否则滑到slideWidth清屏
        int targetLeft = isCleared ? 0 : slideWidth;
        // The state flips before the animation starts, so the relayout after settling uses the new
        // value.
        isCleared = !isCleared;

        // Only slidingView is animated here. backView follows through onViewPositionChanged and
        // computeScroll.
        dragHelper.smoothSlideViewTo(slidingView, targetLeft, 0);
        ViewCompat.postInvalidateOnAnimation(ClearScreenLayout.this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // 1. 初始化视图引用（要求XML中slidingView在下，backView在上）
        if (getChildCount() >= 2) {
            // The children are assigned by order. With fewer than two children, both fields stay
            // null.
            backView = getChildAt(0);
            slidingView = getChildAt(1);
            // 设置slidingView可点击
            slidingView.setClickable(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ContentFragment要求放行时，直接交给父类处理
        if (contentFragment != null && contentFragment.shouldPassThroughTouch())
            return super.onInterceptTouchEvent(ev);

        // 滚动穿透区域交给父类处理
        if (isInScrollThroughArea(ev)) {
            // Default interception lets the child under a scroll-through view handle the drag.
            return super.onInterceptTouchEvent(ev);
        }

        if (isInPassThroughArea(ev)) {
            // A pass-through area is never intercepted.
            return false;
        }

        int action = ev.getActionMasked();
        // Distance is measured from the down point saved in dispatchTouchEvent.
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);

        // 让ViewDragHelper处理拖动
        dragHelper.shouldInterceptTouchEvent(ev);

        if (action == MotionEvent.ACTION_MOVE) {
            // 纵向滑动优先锁定
            if (verticalLock) return false;
            // A mainly vertical move past the slop locks out dragging for the rest of the gesture.
            // tryCaptureView and onTouchEvent both check this lock.
            if (absDy > absDx && absDy > touchSlop) {
                verticalLock = true;
                return false;
            }
            // 横向滑动
            if (absDx > absDy && absDx > touchSlop) {
                // 非清屏时向左滑不拦截
                if (!isCleared && dx < 0) return false;
                // 清屏时向右滑不拦截
                if (isCleared && dx > 0) return false;
                // A move is intercepted only toward the other state. For example, with slop 24 and
                // not cleared, dx = 30 and dy = 5 is intercepted, but dx = -30 is not.
                return true;
            }
        }
        // Other actions, including ACTION_DOWN, are never intercepted here. The drag helper has
        // still seen them through shouldInterceptTouchEvent.
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // 1. 计算滑动总宽度（= backView宽度）
        slideWidth = getMeasuredWidth();
        // 2. 布局子View（两个View等宽等高，上下重叠）
        if (isCleared) {
            // 清屏状态
            slidingView.layout(slideWidth, 0, slideWidth * 2, getMeasuredHeight());
            // When cleared, the back view fills the layout and the sliding view sits just off the
            // right edge.
            backView.layout(0, 0, slideWidth, getMeasuredHeight());
        } else {
            // 有内容状态
            slidingView.layout(0, 0, slideWidth, getMeasuredHeight());
            // When not cleared, the back view sits just off the left edge.
            backView.layout(-slideWidth, 0, 0, getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 垂直锁定时不处理事件
        if (verticalLock) {
            // Once the gesture is locked vertical, this view stops consuming its events.
            return false;
        }

        try {
            // Exceptions from the drag helper are swallowed, and the event is still reported as
            // handled.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            // 忽略拖动处理中的异常
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 外部主动设置清屏状态
     *
     * @param isCleared 是否清屏（true=隐藏内容，false=显示内容）
     */
    public void setClearStatus(boolean isCleared) {
        // Asking for the current state does nothing. Otherwise the change is animated.
        if (this.isCleared == isCleared) return; // 无需切换，直接返回
        toggleCleared(); // 触发滑动动画切换
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }
}

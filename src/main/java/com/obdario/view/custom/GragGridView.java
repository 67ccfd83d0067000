/*
 * A GridView that lets the user long-press an album item and drag a floating bitmap copy of it
 * across the grid, reordering through a DragAlbumAdapter. On ACTION_DOWN, dispatchTouchEvent
 * records the pressed position and offsets and posts LongPressTask after 200 ms; moving past the
 * touch slop or lifting the finger cancels it. LongPressTask skips the add slot, snapshots the
 * item and calls createDragView, which adds an ImageView window and sets dragging. While dragging,
 * onTouchEvent clamps the finger to the view, swaps items via updateDragPosition and moves the
 * overlay; ACTION_UP removes the overlay and lets finishDrag commit. All steps share state through
 * the instance fields.
 */
package com.obdario.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.obdario.model.entity.DragUserAlbumInfo;
import com.misadex.DragAlbumAdapter;

public class GragGridView extends GridView {
    public ImageView dragImageView;
    public int dragImageId;
    public int dragWidth;
    public WindowManager.LayoutParams dragLayoutParams;
    public int itemHeight;
    public WindowManager windowManager;
    /**
     * -1 means no item is marked yet, so the next updateDragPosition marks the item instead of
     * exchanging. removeDragView resets it to -1 for the next drag.
     */
    public int hoverPosition = -1;
    public ViewGroup dragItemContainer;// 当前拖动的对象
    public int currentX;// 当前触摸点X坐标,也就是当前拖动对象X坐标
    public int currentY;// 当前触摸点Y坐标,也就是当前拖动对象Y坐标
    public int downX;
    public int downY;
    public int offsetX;//点击点到拖动块左边缘的距离
    public int offsetY;//点击点距顶部的距离
    /**
     * Together with rawDeltaY, added to view-local positions in createDragView and moveDragView so
     * that the overlay, placed in screen coordinates, lines up with the touch.
     */
    public int rawDeltaX;// 屏幕坐标与控件内坐标的X差值
    public int rawDeltaY;// 屏幕坐标与控件内坐标的Y差值
    public int startPosition;// 拖放对象原位置
    public int targetPosition;// 拖放对象被放的目标位置
    /**
     * Set true in createDragView or setDrag and false in removeDragView. It gates onTouchEvent's
     * drag branch and the ScrollHandler ticks.
     */
    public boolean dragging = false;// 是否正在拖动
    public LongPressTask longPressTask = new LongPressTask();// 长按任务
    public Handler handler = new Handler();
    /**
     * Delay in milliseconds between two ScrollHandler ticks.
     */
    private final static long DEFAULT_SCROLL_INTERVAL = 10L;
    public long scrollInterval = DEFAULT_SCROLL_INTERVAL;

    public GragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ScrollHandler(Looper.getMainLooper(), true);
        new ScrollHandler(Looper.getMainLooper(), false);
        init();
    }

    public GragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ScrollHandler(Looper.getMainLooper(), true);
        new ScrollHandler(Looper.getMainLooper(), false);
        init();
    }

    public final void init() {

    }


    public void setMoveHeight(int param) {
    }

    public void setMinSH(int param) {
    }

    public void setMaxSH(int param) {
    }

    public void setDragColor(int param) {
    }

    // 开启拖放任务，让该任务处于消息队列中，开启长按任务,用于判断当前点击处是否存在item
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this view, not the screen.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 根据x,y 取得位置
                startPosition = targetPosition = pointToPosition(downX, downY);
                // A press on empty space returns here, so no long-press task is posted and
                // dragItemContainer keeps its previous value.
                if (startPosition == INVALID_POSITION) {
                    return super.onInterceptTouchEvent(ev);
                }
                // 根据坐标获得拖动的项
                dragItemContainer = (ViewGroup) getChildAt(startPosition - getFirstVisiblePosition());
                itemHeight = dragItemContainer.getHeight();// 当前拖动的高度
                offsetX = downX - dragItemContainer.getLeft();// 点击点相对拖动项的x偏移
                offsetY = downY - dragItemContainer.getTop();// 点击点相对拖动项的y偏移
                // For example, rawX 150 with x 30 gives rawDeltaX 120, so a view-local x of 50
                // maps to screen x 170.
                rawDeltaX = (int) (ev.getRawX() - downX);// 原始x
                rawDeltaY = (int) (ev.getRawY() - downY);// 原始Y
                if (dragItemContainer.findViewById(dragImageId) != null) {
                    getHeight();
                }
                // 开始计时，延时执行的意思一样
                handler.postDelayed(longPressTask, 200);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Before a drag, movement beyond the slop counts as a scroll and cancels the long
                // press. Once dragging, movement no longer cancels anything.
                if (!dragging && (Math.abs((int) ev.getX() - downX) > slop || Math.abs((int) ev.getY() - downY) > slop)) {
                    handler.removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:// 当点击离开时
            case MotionEvent.ACTION_CANCEL:
                // 停止计时
                handler.removeCallbacks(longPressTask);
                break;

        }
        // Always forwards to the default dispatch, so onTouchEvent and the normal grid handling
        // still receive the event.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Self-rescheduling ticker. On each message while dragging, it retargets from the last clamped
     * touch point and posts the next tick after scrollInterval. When dragging is false, it returns
     * without rescheduling, which ends the loop.
     */
    public class ScrollHandler extends Handler {
        // scrollUp 用于判断是否是向上滑动
        public boolean scrollUp;

        public ScrollHandler(Looper looper, final boolean scrollUp) {
            super(looper);
            this.scrollUp = scrollUp;
        }

        public void scheduleNext(long delay) {
            sendMessageDelayed(obtainMessage(0), delay);
        }

        @Override
        public void handleMessage(Message m) {
            if (!isDragging(GragGridView.this)) {
                return;
            }

            if (scrollUp) {
                tickScrollUp(GragGridView.this);
            } else {
                tickScrollDown(GragGridView.this);
            }
            scheduleNext(getScrollInterval(GragGridView.this));// 处理定时任务
        }
    }

    /**
     * Static accessors through which the inner classes read and drive the enclosing view's fields.
     */
    public static boolean isDragging(GragGridView gridViewDrag) {
        return gridViewDrag.dragging;
    }

    public static void tickScrollUp(GragGridView gridViewDrag) {
        gridViewDrag.updateTargetUp();
    }

    public static void tickScrollDown(GragGridView gridViewDrag) {
        gridViewDrag.updateTargetDown();
    }

    public static long getScrollInterval(GragGridView gridViewDrag) {
        return gridViewDrag.scrollInterval;
    }

    // 获得当前焦点的位置
    public final void updateTargetUp() {
        // A point between items yields INVALID_POSITION, and the previous target is kept.
        int target = pointToPosition(currentX, currentY);
        if (target != INVALID_POSITION) {
            targetPosition = target;
        }
        updateDragPosition();
    }

    public final void updateTargetDown() {
        int target = pointToPosition(currentX, currentY);
        if (target != INVALID_POSITION) {
            targetPosition = target;
        }
        updateDragPosition();
    }

    // 移动拖动的就执行的方法
    public final void updateDragPosition() {
        // The adapter must be a DragAlbumAdapter, or the cast throws.
        DragAlbumAdapter adapter = (DragAlbumAdapter) getAdapter();
        // The first change marks the target: hover -1 and target 3 call markItem(3, 1). After
        // that, each change swaps: target 5 calls exchange(3, 5) and sets hover to 5, so the item
        // follows the finger.
        if (hoverPosition != targetPosition) {
            if (hoverPosition == INVALID_POSITION) {
                hoverPosition = targetPosition;
                adapter.markItem(targetPosition, 1);
            } else {
                adapter.exchange(hoverPosition, targetPosition);
                hoverPosition = targetPosition;
            }
        }
    }

    public static ViewGroup getDragItemContainer(GragGridView gridViewDrag) {
        return gridViewDrag.dragItemContainer;
    }

    public static int getDownX(GragGridView gridViewDrag) {
        return gridViewDrag.downX;
    }

    public static int getDownY(GragGridView gridViewDrag) {
        return gridViewDrag.downY;
    }

    public static int getStartPosition(GragGridView gridViewDrag) {
        return gridViewDrag.startPosition;
    }

    public static void startDrag(GragGridView gridViewDrag, Bitmap bitmap, int x, int y, int width, int height) {
        gridViewDrag.createDragView(bitmap, x, y, width, height);
    }

    // 长按任务
    public class LongPressTask implements Runnable {
        public void run() {
            DragAlbumAdapter adapter = (DragAlbumAdapter) getAdapter();
            DragUserAlbumInfo bean = adapter.getItem(getStartPosition(GragGridView.this));
            // Positions without a bean, and the add slot flagged by m_IsAdd, cannot be dragged.
            if (bean == null) {
                return;
            }
            if (bean.m_IsAdd) {
                return;
            }

            Drawable background = getDragItemContainer(GragGridView.this).getBackground();
            getDragItemContainer(GragGridView.this).setDrawingCacheEnabled(true);
            // The rendered item is copied with createBitmap before destroyDrawingCache, so the
            // bitmap outlives the freed cache.
            Bitmap bitmap = Bitmap.createBitmap(getDragItemContainer(GragGridView.this).getDrawingCache());// 获得拖动对象的bitmap
            getDragItemContainer(GragGridView.this).destroyDrawingCache();
            getDragItemContainer(GragGridView.this).setBackgroundDrawable(background);
            // Passes the down point, not the current one, so the overlay first appears exactly
            // over the item: down x minus offsetX is the item's left edge.
            startDrag(GragGridView.this,
                    bitmap,
                    getDownX(GragGridView.this),
                    getDownY(GragGridView.this),
                    getDragItemContainer(GragGridView.this).getWidth(),
                    getDragItemContainer(GragGridView.this).getHeight());
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SuspiciousIndentation"})
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Outside a drag, the grid keeps its normal touch handling. targetPosition is -1 when the
        // press landed on empty space.
        if (!dragging || dragImageView == null || targetPosition == -1) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        int x = (int) ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Clamps to the range 0 to width: with width 600 and x 640, currentX is 600, so
                // pointToPosition is always asked about a point inside the grid.
                if (x <= 0) {
                    currentX = 0;
                } else if (x >= getWidth()) {
                    currentX = getWidth();
                } else {
                    currentX = x;
                }

                if (y <= 0) {
                    currentY = 0;
                } else if (y >= getHeight()) {
                    currentY = getHeight();
                } else {
                    currentY = y;
                }
                // Applies the target chosen by moveDragView on the previous move, then moves the
                // overlay and picks the next target.
                updateDragPosition();
                moveDragView(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                int upX = (int) ev.getX();
                int upY = (int) ev.getY();
                // The overlay is removed first, which clears dragging and hoverPosition, before
                // finishDrag decides whether to commit.
                removeDragView();
                finishDrag(upX, upY);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the overlay without calling finishDrag.
                removeDragView();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void moveDragView(int x, int y) {
        if (dragImageView != null) {
            dragLayoutParams.alpha = 0.8F;
            // Keeps the overlay inside the grid horizontally. With offsetX 40 and currentX 30, 30
            // − 40 is not positive, so x pins to rawDeltaX, the grid's left edge on screen.
            if (currentX - offsetX <= 0) {
                dragLayoutParams.x = rawDeltaX;
            } else if (currentX - offsetX >= GragGridView.this.getWidth() - dragWidth) {
                dragLayoutParams.x = GragGridView.this.getWidth() - dragWidth + rawDeltaX;
            } else {
                dragLayoutParams.x = currentX - offsetX + rawDeltaX;
            }
            // The vertical clamp works the same way, using itemHeight as the overlay's extent.
            if (currentY - offsetY <= 0) {
                dragLayoutParams.y = rawDeltaY;
            } else if (currentY - offsetY >= GragGridView.this.getHeight() - itemHeight) {
                dragLayoutParams.y = GragGridView.this.getHeight() - itemHeight + rawDeltaY;
            } else {
                dragLayoutParams.y = currentY - offsetY + rawDeltaY;
            }
            // Moves the existing overlay window rather than adding a new one.
            windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        }

        // 判断是否有item被选中
        int targetPosition2 = this.pointToPosition(this.currentX, this.currentY);
        if (targetPosition2 != INVALID_POSITION) {
            DragAlbumAdapter adapter = (DragAlbumAdapter) getAdapter();
            DragUserAlbumInfo bean = adapter.getItem(targetPosition2);
            if (bean != null) {
                if (!bean.m_IsAdd) {
                    targetPosition = targetPosition2;
                }
            }
        }

    }

    //拖动结束
    public final void finishDrag(int x, int y) {
        // A drop on an item takes that item's position. Otherwise the last target from the drag is
        // kept.
        int t = pointToPosition(x, y);
        if (t != INVALID_POSITION) {
            targetPosition = t;
        }

        // Uses the first and last visible children. A drop above the first child picks position 0.
        // A drop below the last child, or to its right within its row, picks the last adapter
        // position.
        if (y < GragGridView.this.getChildAt(0).getTop()) {
            // 超过上边界
            targetPosition = 0;
        } else if (y > GragGridView.this.getChildAt(GragGridView.this.getChildCount() - 1).getBottom()
                || (y > GragGridView.this.getChildAt(GragGridView.this.getChildCount() - 1).getTop() && x > GragGridView.this.getChildAt(GragGridView.this.getChildCount() - 1).getRight())) {
            // 超过下边界
            targetPosition = GragGridView.this.getAdapter().getCount() - 1;
        }

        // commitDrag takes no positions; the reordering reached the adapter only through the
        // exchange calls made during the drag.
        if (targetPosition != startPosition && targetPosition > -1 && targetPosition < getAdapter().getCount()) {
            DragAlbumAdapter adapter = (DragAlbumAdapter) getAdapter();
            adapter.commitDrag();
        }

    }

    public final void createDragView(Bitmap bitmap, int x, int y, int width, int height) {
        // Drops any earlier overlay so that only one floating copy exists.
        removeDragView();

        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // For example, downX 130, offsetX 30 and rawDeltaX 200 give 300, the item's left edge in
        // screen coordinates.
        dragLayoutParams.x = x - offsetX + rawDeltaX;
        dragLayoutParams.y = y - offsetY + rawDeltaY;
        dragLayoutParams.width = width;
        dragLayoutParams.height = height;
        // The overlay neither takes focus nor receives touches, so the events keep reaching this
        // grid underneath. It is laid out in screen coordinates and keeps the screen on while it
        // exists.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.windowAnimations = 0;

        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);// 设置当前拖放项的图像
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(dragImageView, dragLayoutParams);
        // Set only after the overlay window is added, so the drag branch of onTouchEvent never
        // runs without a view to move.
        dragging = true;
    }

    // 移除移动项
    public void removeDragView() {
        // removeView is called only for an overlay that was added. Nulling the field makes a
        // second call harmless.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
        dragging = false;
        hoverPosition = -1;
    }

    // 设置拖动状态
    public void setDrag(boolean drag) {
        this.dragging = drag;
    }

    // 设置拖动图像
    public void setDragImageId(int id) {
        dragImageId = id;
    }

}

/*
 * Wraps Android's fling scrollers behind one abstract API, so callers can fling and read positions
 * without checking the platform version. The create method returns an OverScroller-backed proxy on
 * Gingerbread (API 9) and later, and a Scroller-backed one before that. A caller starts a fling,
 * then calls computeScrollOffset and reads getCurrX and getCurrY on each frame until it returns
 * false, or stops early with forceFinished. Each proxy creates and owns its own scroller, so two
 * proxies never share scroll state.
 */
package com.obdario.more.view.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

public abstract class ScrollerProxy {

    public static ScrollerProxy create(Context context) {
        // OverScroller first appears in API 9, so older platforms fall back to the plain Scroller,
        // which has no overscroll support.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PreGingerScroller(context);
        } else {
            return new GingerScroller(context);
        }
    }

    /** 强制结束滚动
     * @param finished 是否标记为已结束
     */
    public abstract void forceFinished(boolean finished);

    /** 获取当前的x坐标
     */
    public abstract int getCurrX();

    /** 获取当前的y坐标
     */
    public abstract int getCurrY();
    /** 计算动画进度
     * @return false if the animation has finished.
     */
    public abstract boolean computeScrollOffset();

    /** 开始滚动任务 */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
            int maxY, int overX, int overY);

    /**
     * create instantiates this class only when SDK_INT is at least Gingerbread, which keeps the
     * API 9 OverScroller calls from running on older devices.
     */
    @TargetApi(9)
    public static class GingerScroller extends ScrollerProxy {

        public OverScroller mScroller;

        public GingerScroller(Context context) {
            mScroller = new OverScroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            return mScroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                int maxY, int overX, int overY) {
            // overX and overY are passed through, so the fling may run past the min/max bounds by
            // up to these distances before settling back.
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public int getCurrX() {
            return mScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return mScroller.getCurrY();
        }

        @Override
        public void forceFinished(boolean finished) {
            mScroller.forceFinished(finished);
        }
    }

    public static class PreGingerScroller extends ScrollerProxy {

        public Scroller mScroller;

        public PreGingerScroller(Context context) {
            mScroller = new Scroller(context);
        }

        @Override
        public boolean computeScrollOffset() {
            // Returns true while the fling is still moving; the caller reads getCurrX and getCurrY
            // after each true result.
            return mScroller.computeScrollOffset();
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                int maxY, int overX, int overY) {
            // Scroller's fling takes no overscroll range, so overX and overY are dropped here and
            // the fling stops at the min/max bounds.
            mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        }

        @Override
        public int getCurrX() {
            return mScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return mScroller.getCurrY();
        }

        @Override
        public void forceFinished(boolean finished) {
            mScroller.forceFinished(finished);
        }
    }
}

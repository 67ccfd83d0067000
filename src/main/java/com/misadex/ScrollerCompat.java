/*
 * create picks an implementation by API level: a plain Scroller before Gingerbread and an
 * OverScroller from then on. Callers drive both through the same abstract methods. A fling is
 * started with fling, and then computeScrollOffset is called each frame, reading getCurrX and
 * getCurrY, until it returns false; forceFinished stops the fling early.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * Roughly emulate {@link android.widget.Scroller} and {@link android.widget.OverScroller}
 * by wrapping either or these classes.  This allows for binary backwards compatability with
 * previous versions of Android
 */
public abstract class ScrollerCompat {
    public static ScrollerCompat create(Context context) {
        // Gingerbread is API 9, matching @TargetApi(9) on ScrollerModern, so an OverScroller is
        // only built on versions that have one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new ScrollerLegacy(context);
        } else {
            return new ScrollerModern(context);
        }
    }

    public abstract void fling(int sx, int sy, int vx, int vy, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract int getCurrX();

    public abstract int getCurrY();

    public abstract boolean computeScrollOffset();

    public abstract void forceFinished(boolean finished);

    public static class ScrollerLegacy extends ScrollerCompat {
        public Scroller scroller;

        public ScrollerLegacy(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public void fling(int sx, int sy, int vx, int vy, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // Scroller has no overscroll support, so overX and overY are dropped and the fling
            // stops hard at the min and max bounds.
            scroller.fling(sx, sy, vx, vy, minX, maxX, minY, maxY);
        }

        @Override
        public int getCurrX() {
            return scroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return scroller.getCurrY();
        }

        @Override
        public boolean computeScrollOffset() {
            // Updates the current position and returns true while the animation is still running.
            return scroller.computeScrollOffset();
        }

        @Override
        public void forceFinished(boolean finished) {
            scroller.forceFinished(finished);
        }
    }

    @TargetApi(9)
    public static class ScrollerModern extends ScrollerCompat {
        public OverScroller overScroller;

        public ScrollerModern(Context context) {
            overScroller = new OverScroller(context);
        }

        @Override
        public void fling(int sx, int sy, int vx, int vy, int minX, int maxX, int minY, int maxY, int overX, int overY) {
            // overX and overY let the content move that many pixels past the bounds before it
            // springs back.
            overScroller.fling(sx, sy, vx, vy, minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public int getCurrX() {
            return overScroller.getCurrX();
        }

        @Override
        public int getCurrY() {
            return overScroller.getCurrY();
        }

        @Override
        public boolean computeScrollOffset() {
            return overScroller.computeScrollOffset();
        }

        @Override
        public void forceFinished(boolean finished) {
            overScroller.forceFinished(finished);
        }
    }
}

/*
 * Turns overscroll deltas reported by a scrolling view into header or footer scrolling on a
 * PullToRefreshBase. handleOverscroll picks the axis, adds the delta to the current scroll value,
 * and compares the sum with 0 and maxSize, each widened by threshold. The two wrappers fill in
 * fixed threshold and scale values.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.view.View;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

@TargetApi(9)
public final class PullToRefreshOverscroll {

   public static boolean isOverScrollAllowed(View view) {
      // Any mode except OVER_SCROLL_NEVER counts as allowed.
      return view.getOverScrollMode() != View.OVER_SCROLL_NEVER;
   }

   public static void handleOverscroll(PullToRefreshBase<?> pullToRefresh, int px, int newPx, int scrollValue, int oldScrollValue, int maxSize, int threshold, float scale, boolean syncScroll) {
      int currentScroll;
      switch (pullToRefresh.getPullToRefreshScrollDirection()) {
         case HORIZONTAL:
            currentScroll = pullToRefresh.getScrollX();
            break;
         default:
            // vertical scrolling works on the Y delta and Y scroll values
            currentScroll = pullToRefresh.getScrollY();
            newPx = oldScrollValue;
            px = scrollValue;
            break;
      }

      if (pullToRefresh.o() && !pullToRefresh.s()) {
         PullToRefreshBase.Mode mode = pullToRefresh.getMode();
         if (mode.permitsPullToRefresh() && !syncScroll && px != 0) {
            // Example: delta -30 at scroll 0, with threshold 0 and scale 1, gives -30, which is
            // below the lower bound, so the header scrolls to -30.
            int noPadding = px + newPx;
            if (noPadding < 0 - threshold) {
               if (mode.showHeaderLoadingLayout()) {
                  if (currentScroll == 0) {
                     pullToRefresh.E(PullToRefreshBase.State.OVERSCROLLING);
                  }

                  pullToRefresh.setHeaderScroll((int)(scale * (currentScroll + noPadding)));
               }
            } else if (noPadding > maxSize + threshold) {
               if (mode.showFooterLoadingLayout()) {
                  if (currentScroll == 0) {
                     pullToRefresh.E(PullToRefreshBase.State.OVERSCROLLING);
                  }

                  pullToRefresh.setHeaderScroll((int)(scale * (currentScroll + noPadding - maxSize)));
               }
            } else if (Math.abs(noPadding) <= threshold || Math.abs(noPadding - maxSize) <= threshold) {
               pullToRefresh.E(PullToRefreshBase.State.RESET);
            }
         } else if (syncScroll && PullToRefreshBase.State.OVERSCROLLING == pullToRefresh.getState()) {
            pullToRefresh.E(PullToRefreshBase.State.RESET);
         }
      }
   }

   public static void handleOverscrollWithScale(PullToRefreshBase<?> pullToRefresh, int newPx, int newPxx, int scrollValue, int oldScrollValue, int maxSize, boolean syncScroll) {
      // Threshold 0 and scale 1.0 mean any movement past either end is passed through one-to-one.
      handleOverscroll(pullToRefresh, newPx, newPxx, scrollValue, oldScrollValue, maxSize, 0, 1.0F, syncScroll);
   }

   public static void handleOverscrollSimple(PullToRefreshBase<?> pullToRefresh, int newPx, int maxSize, int threshold, int scale, boolean syncScroll) {
      // Arguments are forwarded by position: threshold and scale land in the scroll-value slots,
      // and maxSize becomes 0.
      handleOverscrollWithScale(pullToRefresh, newPx, maxSize, threshold, scale, 0, syncScroll);
   }
}

/*
 * Posted task that picks a layout width for a BannerAdView and builds its layout once, guarded by
 * the view's layoutPosted flag.
 */
package com.misadex;

import android.view.View;
import android.view.ViewParent;

public final class WidthRunnable implements Runnable {
    public final BannerAdView view;

    public WidthRunnable(BannerAdView bannerAdView) {
        this.view = bannerAdView;
    }

    @Override
    public final void run() {
        try {
            if (!this.view.layoutPosted) {
                BannerAdView bannerAdView = this.view;

                int width = 0;
                try {
                    ViewParent parent = this.view.getParent();
                    // Uses the parent's width when positive, otherwise the grandparent's width, or
                    // 0 when there is none; e.g. parent width 0 and grandparent 1080 give 1080.
                    if(!(parent instanceof View) || (width = ((View)parent).getWidth()) <= 0) {
                        if(parent != null && parent.getParent() instanceof View) {
                            width = ((View)parent.getParent()).getWidth();
                        } else {
                            width = 0;
                        }
                    }
                } catch (Throwable e) {
                    width = 0;
                }

                int measureWidth = width;
                // Falls back to the view's own width, then to its measured width, when the
                // ancestors gave nothing.
                if (measureWidth <= 0) {
                    measureWidth = this.view.getWidth();
                }

                if (measureWidth <= 0) {
                    measureWidth = this.view.getMeasuredWidth();
                }

                // Unless fullWidth is set, the width is capped, e.g. min(1080, dp2px(300)).
                int screenWidth = !this.view.fullWidth ?
                        Math.min(measureWidth, ScreenUtils3.dp2px(300.0F))
                                :measureWidth;
                BannerAdView.buildLayout(bannerAdView, screenWidth);
                // Set only after buildLayout returns, so if it throws the flag stays false and a
                // later run tries again.
                this.view.layoutPosted = true;
            }
        } catch (Throwable e) {
            LogUtil2.printStackTrace(e);
            ErrorReporter.report(e);
        }

    }
}

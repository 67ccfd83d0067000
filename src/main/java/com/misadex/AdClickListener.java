/*
 * Handles a click on a native ad view. It either runs the render's own click handling, or records
 * the click and posts a click calculation whose result goes to a ClickCallback for the same
 * render.
 */
package com.misadex;

import android.view.View;
import android.view.ViewGroup;

public final class AdClickListener implements View.OnClickListener {
    public final NativeAdRender adRender;
    public final ViewGroup container;

    public AdClickListener(NativeAdRender nativeAdRender, ViewGroup viewGroup) {
        adRender = nativeAdRender;
        container = viewGroup;
    }

    @Override
    public final void onClick(View view) {
        NativeAdRender nativeAdRender = adRender;
        ViewGroup viewGroup = container;
        try {
            // Example: triggerLevel 3 with threshold 3 takes handleClick. A missing ad or a
            // throttle refusal does the same. Any error is logged and reported rather than thrown
            // to the view.
            if (nativeAdRender.adData == null || nativeAdRender.adData.triggerLevel <= nativeAdRender.threshold || !ClickThrottle.isAllowed()) {
                nativeAdRender.handleClick();
                return;
            }
            ClickThrottle.record();
            ClickTimesCalculator.postClickCalculation(viewGroup, nativeAdRender.adData, new ClickCallback(nativeAdRender), "ZJADNativeAdRender");
        } catch (Throwable throwable) {
            LogUtil2.printError(throwable);
            ErrorReporter.report(throwable);
        }
    }
}

/*
 * Switches a banner manager to a new ad. If the manager's container is still attached to a parent,
 * it stores the ad as currentAd, calls BannerAdManager.onAdSwitched and then re-renders.
 */
package com.misadex;

import android.util.Log;
import android.view.View;

public final class SwitchRunnable implements Runnable {
    public final BannerAdCallback callback;
    public final AdModel adModel;

    public SwitchRunnable(BannerAdCallback callback, AdModel adModel) {
        this.callback = callback;
        this.adModel = adModel;
    }

    @Override
    public final void run() {
        try {
            BannerAdCallback currentCallback = this.callback;
            View view = currentCallback.manager.container;
            // A null or detached container leaves nowhere to show the ad, so the switch is
            // skipped.
            if (view == null || view.getParent() == null) {
                LogUtil2.d("BannerAdManager switchRunnable UI - 容器无效，跳过切换");
                return;
            }
            currentCallback.manager.currentAd = this.adModel;
            BannerAdManager.onAdSwitched(this.adModel, currentCallback.manager);
            this.callback.manager.render();
        } catch (Throwable th) {
            ErrorReporter.report(th);
            LogUtil2.e("switchRunnable = " + Log.getStackTraceString(th));
        }
    }
}

/*
 * Fetches one splash ad for an activity without showing it, choosing a full-screen or normal
 * fetch, and hands the result to the base loader as an AdController. The constructor settles the
 * full-screen mode and pushes the shake setting into the SDK's global settings. load then creates
 * the SDK splash object with a SplashAdHolder.SplashAdEventListener. That listener keeps the
 * loader as owner until the first loaded or no-ad callback, reports through onAdLoaded or
 * onLoadFailed, and then drops the owner so later callbacks are handled through the holder.
 */
package com.zj.zjsdkplug.internal.splash7;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdkplug.internal.loader.AdWrapper;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.frequency.FrequencyLimiter;
import com.zj.zjsdkplug.internal.params.AdReportParams;
import com.zj.zjsdkplug.internal.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SplashAdLoader extends BaseAdLoader {

    public static final String logTag = "-0020";

    public SoftReference<Activity> activityRef;

    public SplashAD splashAd;

    public int fullScreen;

    public SplashAdLoader(SoftReference<Activity> activityRef, RequestHandler rh,
                          AdUnit unit, int fullScreen, AdReportParams rp) {
        super(rh, unit, rp);
        if (activityRef != null) {
            // A new soft reference to the same activity is kept, so release can clear it without
            // touching the caller's reference.
            this.activityRef = new SoftReference<>(activityRef.get());
        }
        this.fullScreen = fullScreen;
        // Fall back to the normal splash when the SDK has no full-screen support
        if (fullScreen == 1) {
            try {
                // If the SDK class lacks fetchFullScreenAdOnly, getMethod throws and the mode
                // drops to 0, so load never calls a missing method.
                Class<?> sadClass = Class.forName("com.qq.e.ads.splash.SplashAD");
                sadClass.getMethod("fetchFullScreenAdOnly");
            } catch (Throwable t) {
                this.fullScreen = 0;
            }
        }

        // Pass the shake setting to the SDK when one is configured
        try {
            Class<?> clazz = Class.forName("com.qq.e.comm.managers.setting.GlobalSetting");
            HashMap<String, String> hs = new HashMap<>();
            // A value of -1 means none is configured. Otherwise, for example with 1, both shakable
            // and sensor_ts are set to "1". The map is passed to the SDK even when empty.
            int shake = unit.ext.getInt("shakable");
            if (shake != -1) {
                String v = String.valueOf(shake);
                hs.put("shakable", v);
                hs.put("sensor_ts", v);
            }
            GlobalSetting.setExtraUserData(hs);
        } catch (Throwable t) {
            Logger.errorWithStack(logTag, "set shakeable error", t);
        }
    }

    @Override
    public void load() {
        final Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onLoadFailed(992012, "Activity 为空或 Finished");
            return;
        }

        try {
            // The listener and the adUnit timeout go into the SDK constructor; only fetching
            // happens here, and showing is left to SplashAdHolder.showIn.
            splashAd = new SplashAD(activity, adUnit.name, createListener(), adUnit.getTimeout());
            if (fullScreen == 1) {
                splashAd.fetchFullScreenAdOnly();
            } else {
                splashAd.fetchAdOnly();
            }
        } catch (Throwable t) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(logTag, "fetchAdOnly error", t, "-0020_"));
        }
    }

    public final SplashAdListener2 createListener() {
        // Only ad type 0 gets the event listener; other types get null.
        if (adType != 0) {
            return null;
        }
        return new SplashAdHolder.SplashAdEventListener(this);
    }

    @Override
    public void release() {
        requestHandler = null;
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        splashAd = null;
    }

    public static abstract class SplashAdListener2 implements SplashADListener {
        public SplashAdLoader owner;

        public SplashAdListener2(SplashAdLoader owner) {
            this.owner = owner;
        }

        public final AdWrapper createEntry(SplashAD sad, int fullScreen) {
            if (owner.adType != 0) {
                return null;
            }
            SplashAdHolder holder = new SplashAdHolder(sad, fullScreen);
            bindEntry(holder);
            return holder;
        }

        public abstract void bindEntry(AdWrapper entry);

        @Override
        public void onADLoaded(long l) {
            if (owner == null) {
                return;
            }

            AdController controller = null;
            try {
                // The splash object stored by load is the one that gets wrapped, so load must have
                // set owner.splashAd before the SDK calls back.
                controller = new AdController(owner, createEntry(owner.splashAd, owner.fullScreen));
            } catch (Throwable ignore) {
            }

            if (controller != null) {
                owner.onAdLoaded(controller);
            } else {
                owner.onLoadFailed(992008, "渠道返回为空");
            }
            // Dropping the owner makes this report happen only once and sends later onNoAD calls
            // down the holder path in the subclass.
            owner = null;
        }

        @Override
        public void onNoAD(AdError adError) {
            if (owner == null) {
                return;
            }
            int code = adError.getErrorCode();
            // SDK codes 4004 and 4005 are both reported as 993005; every other code passes through
            // unchanged, so 5004 stays 5004.
            switch (code) {
                case 4004:
                case 4005:
                    code = 993005;
                    break;
            }
            FrequencyLimiter.recordEventDetail(owner.adUnit, 4, code, adError.getErrorMsg());
            owner.onLoadFailed(code, adError.getErrorMsg());
            owner = null;
        }
    }
}

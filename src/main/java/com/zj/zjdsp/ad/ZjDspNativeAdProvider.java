/*
 * Requests native ads through an implementation created by AdFactory and passes size,
 * download-confirm and load settings straight to it. Loaded ads and errors arrive through the
 * nested listener. If creation throws, that listener gets LOAD_FAILED inside the constructor, and
 * the null delegate makes every later method do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.NativeAdProviderImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

import java.util.List;

public class ZjDspNativeAdProvider {
    public final NativeAdProviderImpl delegate;

    public interface NativeAdProviderListener {
        void onNativeAdLoaded(List<ZjDspNativeAd> ads);

        void onNativeAdLoadFailed(ZjDspAdError errorCode);
    }

    public ZjDspNativeAdProvider(Activity activity, String appId, NativeAdProviderListener listener) {

        NativeAdProviderImpl temp = null;
        try {
            temp = AdFactory.create(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // The failure reaches the listener before this constructor returns, so the caller has
            // no reference to this provider yet inside that callback.
            listener.onNativeAdLoadFailed(ErrorCodes.LOAD_FAILED);
        }
        delegate = temp;
    }

    public void setAppId(String appId) {
        if (delegate != null) {
            delegate.setAppId(appId);
        }
    }

    public void setAdSize(ZjDspSize zjDspSize) {
        if (delegate != null) {
            delegate.setAdSize(zjDspSize);
        }
    }

    public void isDownloadConfirm(boolean isDownloadConfirm) {
        if (delegate != null) {
            delegate.setDownloadConfirm(isDownloadConfirm);
        }
    }

    public void loadAd(int adNum) {
        if (delegate != null) {
            delegate.loadAd(adNum);
        }
    }
}

/*
 * Front end for loading several feed ads at once. It gets a provider implementation from AdFactory
 * and forwards size, download-confirm and load calls to it. Results come back through the nested
 * listener. That listener also receives LOAD_FAILED straight from the constructor if creation
 * throws, and in that case the null delegate makes all later calls do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.FeedAdProviderImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

import java.util.List;

public class ZjDspFeedAdProvider {
    public final FeedAdProviderImpl delegate;

    /**
     * The success callback carries a list of ZjDspFeedAd, and the failure callback carries an
     * error.
     */
    public interface FeedAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedAd> ads);

        void onFeedAdLoadFailed(ZjDspAdError errorCode);
    }

    public ZjDspFeedAdProvider(Activity activity, String appId, FeedAdProviderListener listener) {
        FeedAdProviderImpl temp = null;
        try {
            temp = AdFactory.create(activity, appId, listener);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            listener.onFeedAdLoadFailed(ErrorCodes.LOAD_FAILED);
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

    /**
     * adNum is passed through unchecked, so any limit on it is up to the delegate.
     */
    public void loadAd(int adNum) {
        if (delegate != null) {
            delegate.loadAd(adNum);
        }
    }
}

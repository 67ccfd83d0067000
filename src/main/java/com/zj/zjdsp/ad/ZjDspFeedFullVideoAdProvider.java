/*
 * Loads full-screen video feed ads by forwarding calls to an implementation that AdFactory creates
 * in the constructor. If that creation throws, the error is logged and onFeedAdLoadFailed gets
 * LOAD_FAILED before the constructor returns. The delegate then stays null, so the setters and
 * loadAd silently do nothing.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.internal.error.ErrorCodes;
import com.zj.zjdsp.internal.factory.AdFactory;
import com.zj.zjdsp.internal.impl.FeedFullVideoAdProviderImpl;
import com.zj.zjdsp.internal.util.ErrorLogger;

import java.util.List;

public class ZjDspFeedFullVideoAdProvider {
    public final FeedFullVideoAdProviderImpl delegate;

    /**
     * This listener uses the same method names as the plain feed provider's listener but with a
     * list of a different element type. Both onFeedAdLoaded methods erase to the same signature,
     * so one class cannot implement both interfaces.
     */
    public interface FeedFullVideoAdProviderListener {
        void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);

        void onFeedAdLoadFailed(ZjDspAdError errorCode);
    }

    public ZjDspFeedFullVideoAdProvider(Activity activity, String appId, FeedFullVideoAdProviderListener listener) {
        FeedFullVideoAdProviderImpl temp = null;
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

    public void loadAd(int adNum) {
        if (delegate != null) {
            delegate.loadAd(adNum);
        }
    }
}

// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.os.Bundle;
import com.qumeng.advlib.core.IMultiAdObject;

public interface AdRequestParam {

    public interface ADInteractionListener {
        void onADExposed();
        void onAdClick();
        void onAdClose(Bundle data);
    }

    public interface ADLoadListener {
        void onAdFailed(String msg);
        void onADLoaded(IMultiAdObject multiAd);
    }

    public interface ADRewardVideoListener {
        void onSkippedVideo(Bundle bundle);
        void onVideoComplete(Bundle bundle);
        void onAdShow(Bundle bundle);
        void onReward(Bundle bundle);
        void onAdClose(Bundle bundle);
        void onAdClick(Bundle bundle);
        void onVideoError(Bundle bundle);
    }

    static class Builder {
        public void adLoadListener(com.qumeng.advlib.core.AdRequestParam.ADLoadListener interactionAdLoader) { }
        public Builder adType(int value) { return this; }
        public Builder adslotID(String message) { return this; }
    }

}

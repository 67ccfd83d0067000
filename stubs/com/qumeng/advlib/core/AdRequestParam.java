// Stand-in for the Qumeng ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qumeng.advlib.core;
import android.os.Bundle;
import com.qumeng.advlib.core.IMultiAdObject;

/** One request: slot, ad type, count, and the listener its result goes to. */
public class AdRequestParam {
    public String adslotID;
    public int adType;
    public int adCount = 1;
    public ADLoadListener listener;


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

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adLoadListener(ADLoadListener listener) { param.listener = listener; return this; }
        public Builder adType(int value) { param.adType = value; return this; }
        public Builder adslotID(String message) { param.adslotID = message; return this; }
        public Builder adCount(int value) { param.adCount = value; return this; }
        public AdRequestParam build() { return param; }
    }

}

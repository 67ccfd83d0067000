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
        default void onADExposed() { }
        default void onAdClick() { }
        default void onAdClose(Bundle data) { }
        default void onAdFailed(String msg) { }
    }

    public interface ADLoadListener {
        default void onAdFailed(String msg) { }
        default void onADLoaded(IMultiAdObject multiAd) { }
    }

    public interface ADRewardVideoListener {
        default void onSkippedVideo(Bundle bundle) { }
        default void onVideoComplete(Bundle bundle) { }
        default void onAdShow(Bundle bundle) { }
        default void onReward(Bundle bundle) { }
        default void onAdClose(Bundle bundle) { }
        default void onAdClick(Bundle bundle) { }
        default void onVideoError(Bundle bundle) { }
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

package com.zj.zjdsp.internal.factory;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import android.app.Activity;

public class AdFactory {

    public static RewardVideoAdImpl create(Activity activity, String message, ZjDspRewardVideoAdListener zjDspRewardVideoAdListener) { return null; }
    public static NativeAdProviderImpl create(Activity activity, String message, ZjDspSplashAdListener zjDspSplashAdListener, int value) { return null; }
    public static RewardVideoAdImpl createRewardVideo(Activity activity, String message, ZjDspRewardVideoAdListener zjDspRewardVideoAdListener) { return null; }

    public static class RewardVideoAdImpl {
    }

    public static class NativeAdProviderImpl {
    }

}

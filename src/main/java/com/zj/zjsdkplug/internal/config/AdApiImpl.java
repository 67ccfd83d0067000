package com.zj.zjsdkplug.internal.config;

import android.app.Activity;

import com.zj.zjsdk.api.AdApi;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdLoadListener;
import com.zj.zjsdkplug.internal.adloader.NativeAdLoader;

/**
 * The plug-in's side of the SDK's AdApi: a native-ad request becomes a NativeAdLoader for the
 * position, which asks for its plan and hands the ads to the listener.
 */
public class AdApiImpl implements AdApi {
    @Override
    public void nativeAd(Activity activity, String posId, int count, int surfaceWidthDp, int surfaceHeightDp,
                         ZJNativeAdLoadListener listener) {
        // Nothing is returned: the ads or the error reach the listener through the loader. Sizes
        // in dp pass through as given.
        new NativeAdLoader(activity, posId, count, surfaceWidthDp, surfaceHeightDp, listener).requestAd();
    }
}

// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Feed and express requests for one ad place, answered on the main thread with a placeholder ad
 * (PlaceholderNativeResponse, PlaceholderExpressResponse).
 */
public class BaiduNativeManager {

    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> list) { }
        default void onNativeFail(int code, String reason, NativeResponse response) { }
        default void onNoAd(int code, String reason, NativeResponse response) { }
        default void onVideoDownloadSuccess() { }
        default void onVideoDownloadFailed() { }
        default void onLpClosed() { }
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) { }
        default void onNativeFail(int code, String reason, ExpressResponse response) { }
        default void onNoAd(int code, String reason, ExpressResponse response) { }
        default void onNativeFail(int code, String reason) { }
        default void onNoAd(int code, String reason) { }
        default void onVideoDownloadSuccess() { }
        default void onVideoDownloadFailed() { }
        default void onLpClosed() { }
    }

    public final Context context;
    public final String adPlaceId;
    private String appSid;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    /**
     * Always answers success with one placeholder, ignoring the parameters and app sid; the Baidu
     * SDK requests ads over the network and can report no ad or a failure.
     */
    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(java.util.Collections.<NativeResponse>singletonList(new PlaceholderNativeResponse()));
            }
        });
    }

    /**
     * Likewise always one placeholder, never a failure.
     */
    public void loadExpressAd(RequestParameters parameters, final ExpressAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeLoad(java.util.Collections.<ExpressResponse>singletonList(new PlaceholderExpressResponse(context)));
            }
        });
    }
}

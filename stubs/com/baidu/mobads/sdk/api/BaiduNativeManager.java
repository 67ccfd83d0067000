// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import com.baidu.mobads.sdk.api.NativeResponse;
import java.util.List;
import com.baidu.mobads.sdk.api.ExpressResponse;

public interface BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);
    }

    public interface ExpressAdListener {
        void onNoAd(int code, String reason, ExpressResponse response);
        void onNativeLoad(List<ExpressResponse> list);
        void onNativeFail(int code, String reason, ExpressResponse response);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
        void onLpClosed();
        void onNativeFail(int code, String reason);
        void onNoAd(int code, String reason);
    }

    void setAppSid(String message);

    void loadFeedAd(RequestParameters requestParameters, com.baidu.mobads.sdk.api.BaiduNativeManager.FeedAdListener baiduFeedAd);
    void loadExpressAd(RequestParameters requestParameters, com.baidu.mobads.sdk.api.BaiduNativeManager.ExpressAdListener baiduExpressLoader);

}

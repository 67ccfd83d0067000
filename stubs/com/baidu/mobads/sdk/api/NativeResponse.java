// Stand-in for the Baidu Mobads ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.baidu.mobads.sdk.api;
import java.util.List;
import android.view.ViewGroup;
import android.view.View;

public interface NativeResponse {

    public interface AdInteractionListener {
        default void onAdUnionClick() { }
        default void onADExposed() { }
        default void onADStatusChanged() { }
        default void pauseBtnClick() { }
        default void playPause() { }
        default void onADExposureFailed(int i) { }
        default void playResume() { }
        default void adActReward(int duration) { }
        default void adDownloadWindowShow() { }
        default void playRenderingStart() { }
        default void adDownloadWindowClose() { }
        default void onAdClick() { }
        default void playError() { }
        default void adActRewardSuccess() { }
        default void playCompletion() { }
    }

    public interface AdDownloadWindowListener {
        default void onADFunctionClick() { }
        default void onADPrivacyClick() { }
        default void onADPermissionShow() { }
        default void onADPermissionClose() { }
    }

    public interface AdShakeViewListener {
        default void onDismiss() { }
    }

    MaterialType getMaterialType();

    /** What the ad shows. */
    enum MaterialType { NORMAL, VIDEO, HTML }
    String getAdDataForKey(String message);
    int getDuration();
    String getECPMLevel();
    boolean isReady(Object value);
    int getAdActionType();
    String getBaiduLogoUrl();
    String getImageUrl();
    String getTitle();
    String getDesc();
    android.view.View renderShakeView(int width, int height, NativeResponse.AdShakeViewListener listener);
    void renderSlideView(int value, int value2, int value3, Object value4);
    String getActButtonString();
    void registerViewForInteraction(ViewGroup container, List<View> list, Object value, com.baidu.mobads.sdk.api.NativeResponse.AdInteractionListener nativeFeedAd);
    String getIconUrl();
    List<DislikeEvent> getDislikeList();
    void dislikeClick(DislikeEvent event);
    java.util.List<String> getMultiPicUrls();
    int getMainPicHeight();
    int getMainPicWidth();
    String getBrandName();
    String getAdLogoUrl();
    int getDownloadStatus();
    String getAppVersion();
    String getAppPackage();
    String getPublisher();
    String getAppPrivacyLink();
    String getAppFunctionLink();
    int getAppSize();
    String getAppPermissionLink();

}

// Stand-in for the Sigmob ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.sigmob.windad.natives;
import com.sigmob.windad.WindAdMetaData;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.View;
import com.sigmob.windad.WindAdError;
import java.util.List;
import com.sigmob.sdk.base.models.SigImage;

public interface WindNativeAdData {

    public interface NativeADMediaListener {
        default void onAdError(WindAdError windAdError) { }
        default void onVideoError(WindAdError e) { }
        default void onAdDetailShow() { }
        default void onVideoResume() { }
        default void onVideoCompleted() { }
        default void onVideoPause() { }
        default void onVideoLoad() { }
        default void onVideoStart() { }
        default void onAdDetailDismiss() { }
        default void onAdExposed() { }
        default void onAdClicked() { }
    }

    AdAppInfo getAdAppInfo();
    int getAdPatternType();
    List<SigImage> getImageList();
    String getVideoCoverImageUrl();
    String getTitle();

    WindAdMetaData getWindAdMetaData();
    int getInteractionType();
    void bindMediaView(ViewGroup container, com.sigmob.windad.natives.NativeADEventListener sigmobNativeAdVideo);
    void bindViewForInteraction(android.view.ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView, com.sigmob.windad.natives.NativeADEventListener listener);
    void destroy();
    String getIconUrl();
    String getDesc();
    String getCTAText();
    Bitmap getAdLogo();
    int getVideoWidth();
    int getVideoHeight();
    void bindMediaViewWithoutAppInfo(ViewGroup container, com.sigmob.windad.natives.NativeADEventListener sigmobNativeAd2);

}

// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api.interfaces;
import android.content.Context;
import java.util.Map;
import com.zm.fissionsdk.api.FissionVideoOption;
import android.view.ViewGroup;
import java.util.List;
import android.app.Activity;
import android.view.View;

public interface IFissionNative {

    public interface NativeExpressInteractionListener {
        default void onShowFailed(int i, String s) { }
        default void onShow() { }
        default void onClick(View view) { }
        default void onClose() { }
        default void onCreativeClick(View view) { }
    }

    /** What a self-render ad bound to the host's views tells: shown (or not), tapped. */
    public interface NativeInteractionListener {
        default void onShow() { }
        default void onShowFailed(int code, String message) { }
        default void onClick(View view) { }
        default void onCreativeClick(View view) { }
    }

    String getSid();
    void onBidSuccess(String p0);
    void onBidFail(String p0, String p1);
    int getECpm();
    void setNativeExpressListener(com.zm.fissionsdk.api.interfaces.IFissionNative.NativeExpressInteractionListener p0);
    android.view.View getExpressView(Activity activity);
    void destroy();
    void setVideoListener(IFission.VideoListener listener);
    List<String> getImageList();
    int getMaterialType();
    String getAppName();
    String getTitle();

    public interface ShakeListener {
        default void onShake() { }
    }

    String getAppVersion();
    String getPackageName();
    String getDeveloperName();
    String getPrivacyUrl();
    String getFunctionDescUrl();
    Map<String, String> getPermissionsMap();
    String getPermissionUrl();
    void setNativeInteractionListener(ViewGroup container, List<View> list, List<View> list2, Object value, Object value2, com.zm.fissionsdk.api.interfaces.IFissionNative.NativeInteractionListener listener);
    void setVideoMute(boolean enabled);
    android.view.View getVideoView(Context context, FissionVideoOption fissionVideoOption);
    android.view.View renderShakeView(Context context, int width, int height, ShakeListener listener);
    String getDesc();
    String getBtnText();
    String getAppIcon();
    int getMaterialWidth();
    int getMaterialHeight();
    int getInteractionType();
    int getAdLogo();
    void setDownloadListener(com.zm.fissionsdk.api.interfaces.IFission.AppDownloadListener nativeAdImpl);


}

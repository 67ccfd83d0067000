package com.rensavio.obdario.commonlibrary.service;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.misadex.ConfirmListener;
import com.misadex.ResultCallback5;

import java.util.List;

/**
 * 陌声模块对外暴露接口
 *
 */
public interface IObdarioModuleSeivice  extends IModuleInitService{
    void setCallback(ResultCallback5 callback);

    void setDebugMode(boolean enabled);

    /**
     * Many positional parameters of mixed meaning; callers must keep the exact order, since
     * several share a type and a swap still compiles.
     */
    void publishDynamic(String content, String adPositionId, int adPositionTypeId, int type, List<String> images, String userId, String roomId, int adPositionsSquareTypeId, int type2, String adPositionsPopupTypeId, String url, ResultCallback5 callback);

    int getRetryCount();

    /**
     * 调用申请权限
     *
     * @param permissions
     */
    void requestPermissions(Context mContext, String[] permissions);

    void checkUpdate(String versionCode, ResultCallback5 callback);

    int getLaunchCount();

    void clearCache();

    void sendEvent2(String type, Object data, Object success);

    void bindTextView(String text, TextView textView, String hint);

    void setOption(int optionCode, boolean enable);

    String getDeviceId();

    boolean isEnabled(String featureKey);

    String getConfigValue(String key);

    String getPicCheckText();

    String getStsToken();

    void loadList(String scene, int userId, int page, String searchUrl, ResultCallback5 callback);

    String getTitle();

    void setFlags(String filePath, boolean deviceId, boolean channel);

    void queryRemote(String type, String metaKey, ResultCallback5 callback);

    void fetchData(String templateId, ResultCallback5 callback);

    void applyJoinFamily(Context context, String secondTitle, String desc);

    void setMode(int mode);

    void addCallback(ResultCallback5 callback);

    boolean isSupported();

    View createView(Context context);

    String formatText(String raw);

    /**
     * Only this callback is typed, to PhotoBean; the other callbacks in this interface are raw
     * ResultCallback5.
     */
    void loadPhotos(String albumId, String category, ResultCallback5<PhotoBean> callback);

    int[] computeSizes(int width, int height);

    void loadImage(String configSource, ResultCallback5 callback);

    void saveRecord(String configSource, String configId, String styleId);

    int getStyleId(int value);

    void registerListener(ResultCallback5 listener);

    String getToken();

    boolean isOnline();

    void requestStatus(String key, ResultCallback5 callback);

    boolean isInitialized();

    String buildUrl(String radioType, String cardTitle);

    void requestPage(String layoutId, int subType, int adPositionType, ResultCallback5 callback);

    void preload(Context context);

    void recordEvent(String configSource, String configId, String styleId);

    boolean isFeatureEnabled();

    MsUserInfoBean getUserInfo();

    int getPageCount();

    boolean isVisible();

    void requestMatchRule(ResultCallback5 callback);

    void showMessage(String msg, Context context);

    void setVisible(boolean visible);

    boolean isDebuggable();

    int getAppStatus();

    boolean isLoggedIn();

    Uri parseUri(String uri);

    void startService(Context context);

    void resetState();

    /**
     * 调用获取权限(申请需要权限的内容)
     *
     * @param fragmentActivity
     * @param permissions
     * @param requestCode
     * @param rationale
     * @param confirmListener
     */
    void requestPermission(FragmentActivity fragmentActivity, String[] permissions, int requestCode, String rationale, ConfirmListener confirmListener);

    int getUnreadCount();

    void openPage(Context context, String baseUrl, String cardTitle);

    void openSettings(Context context);

    boolean isReady();

    void clearSession();

    void logData(LogData data);


    // Host settings the modules read, under the names the host's implementation answers them.

    /** Whether remote video is drawn on a TextureView rather than a SurfaceView (call config use_remote_view). */
    default boolean useTextureView() {
        return isInitialized();
    }

    /** The beauty engine's configuration (JSON), "" when the host has none. */
    default String getBeautyConfigData() {
        return "";
    }

    /** The camera orientation override ("1" with camera_optimize, as BeautyPreprocessor reads isSupported), "" for the device's own orientation. */
    default String getOrientationConfig() {
        return isSupported() ? "1" : "";
    }

    /** Whether the beauty engine is released at once rather than on its own thread (face_ondestroy). */
    default boolean isDirectRelease() {
        return isFeatureEnabled();
    }

    /** Whether the camera is taken (by a call), so the picker must not open it. */
    default boolean isCameraUnavailable() {
        return isLoggedIn();
    }

    /** The text the video picker shows above its check row, "" for none (the photo picker's getPicCheckText). */
    default String getChannel() {
        return getPicCheckText();
    }
}

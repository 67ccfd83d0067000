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

    void setDebugMode(boolean login);

    /**
     * Many positional parameters of mixed meaning; callers must keep the exact order, since
     * several share a type and a swap still compiles.
     */
    void publishDynamic(String path, String videoTime, int width, int height, List<String> pictureNames, String storyStatus, String description, int rotation, int bitrate, String annexPath, String toUserId, ResultCallback5 callback);

    int getRetryCount();

    /**
     * 调用申请权限
     *
     * @param permissions
     */
    void requestPermissions(Context context, String[] permissions);

    void checkUpdate(String callId, ResultCallback5 callback);

    int getLaunchCount();

    void clearCache();

    void sendEvent2(String path, Object video, Object cover);

    void bindTextView(String key, TextView textView, String text);

    void setOption(int rawRes, boolean loop);

    String getDeviceId();

    boolean isEnabled(String permissionType);

    String getConfigValue(String key);

    String getPicCheckText();

    String getStsToken();

    void loadList(String type, int offset, int limit, String timestamp, ResultCallback5 callback);

    String getTitle();

    void setFlags(String path, boolean loop, boolean speaker);

    void queryRemote(String storyId, String content, ResultCallback5 callback);

    void fetchData(String username, ResultCallback5 callback);

    void applyJoinFamily(Context context, String familyId, String desc);

    void setMode(int mode);

    void addCallback(ResultCallback5 callback);

    boolean isSupported();

    View createView(Context context);

    String formatText(String filePath);

    /**
     * Only this callback is typed, to PhotoBean; the other callbacks in this interface are raw
     * ResultCallback5.
     */
    void loadPhotos(String type, String data, ResultCallback5<PhotoBean> callback);

    int[] computeSizes(int width, int height);

    void loadImage(String storyId, ResultCallback5 callback);

    void saveRecord(String callId, String incomingCallId, String callType);

    int getStyleId(int value);

    void registerListener(ResultCallback5 listener);

    String getToken();

    boolean isOnline();

    void requestStatus(String commentId, ResultCallback5 callback);

    boolean isInitialized();

    String buildUrl(String localResPath, String filePath);

    void requestPage(String storyId, int offset, int limit, ResultCallback5 callback);

    void preload(Context context);

    void recordEvent(String msgId, String message, String toUserId);

    boolean isFeatureEnabled();

    MsUserInfoBean getUserInfo();

    int getPageCount();

    boolean isVisible();

    void requestMatchRule(ResultCallback5 callback);

    void showMessage(String url, Context context);

    void setVisible(boolean visible);

    boolean isDebuggable();

    int getAppStatus();

    boolean isLoggedIn();

    Uri parseUri(String path);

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

    void openPage(Context context, String title, String message);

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

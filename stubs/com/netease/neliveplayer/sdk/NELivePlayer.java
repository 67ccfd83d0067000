// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): the player API, its listeners and its factory. A plain stand-in: it plays no stream.
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.view.Surface;

import com.netease.neliveplayer.NEPlayer;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.neliveplayer.sdk.model.NEDataSourceConfig;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.netease.neliveplayer.sdk.model.NEVideoInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class NELivePlayer {
    /** onInfo code of the first rendered video frame. */
    public static final int NELP_FIRST_VIDEO_RENDERED = 3;

    private static NESDKConfig sdkConfig;

    public interface OnPreparedListener { void onPrepared(NELivePlayer player); }

    public interface OnCompletionListener { void onCompletion(NELivePlayer player); }

    public interface OnBufferingUpdateListener { void onBufferingUpdate(NELivePlayer player, int percent); }

    public interface OnSeekCompleteListener { void onSeekComplete(NELivePlayer player); }

    public interface OnReleasedListener { void onReleased(NELivePlayer player); }

    public interface OnVideoSizeChangedListener {
        default void onVideoSizeChanged(NELivePlayer player, int width, int height, int sarNum, int sarDen) { }
    }

    public interface OnErrorListener { boolean onError(NELivePlayer player, int what, int extra); }

    public interface OnInfoListener { boolean onInfo(NELivePlayer player, int what, int extra); }

    public interface OnSubtitleListener { void onSubtitle(boolean isClear, int time, String subtitle); }

    public interface OnFetchedVideoInfoListener { void onFetchedVideoInfo(NEVideoInfo info); }

    public interface OnHttpResponseInfoListener { void onHttpResponseInfo(int code, String responseInfo); }

    public interface OnCurrentSyncContentListener { void onCurrentSyncContent(List<String> contents); }

    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> files);
    }

    /**
     * The stub only keeps the config and never reads it, so a data-upload listener set in it is
     * never called here, unlike the NetEase player SDK, which hands its upload data to that
     * listener.
     */
    public static void init(Context context, NESDKConfig config) {
        sdkConfig = config;
    }

    public static NELivePlayer create() {
        return new NEPlayer();
    }

    public abstract void setOnPreparedListener(OnPreparedListener listener);

    public abstract void setOnCompletionListener(OnCompletionListener listener);

    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    public abstract void setOnReleasedListener(OnReleasedListener listener);

    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    public abstract void setOnErrorListener(OnErrorListener listener);

    public abstract void setOnInfoListener(OnInfoListener listener);

    public abstract void setOnSubtitleListener(OnSubtitleListener listener);

    public abstract void setOnFetchedVideoInfoListener(OnFetchedVideoInfoListener listener);

    public abstract void setOnHttpResponseInfoListener(OnHttpResponseInfoListener listener);

    public abstract void setOnCurrentSyncContentListener(OnCurrentSyncContentListener listener);

    public abstract boolean setDataSource(NEMediaDataSource dataSource);

    public abstract void setDataSource(String url, NEDataSourceConfig config) throws IOException;

    public abstract void setSyncOpen(boolean syncOpen);

    public abstract void setAutoRetryConfig(NEAutoRetryConfig config);

    public abstract void setBufferStrategy(int strategy);

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void setVolume(float volume);

    public abstract void setMute(boolean mute);

    public abstract boolean switchContentUrl(String url);
}

/*
 * Plays a live stream through the NetEase player SDK as a play-only live engine. Construction
 * initialises the SDK, creates a player and installs retry, prepare, size, error, info and
 * sync-content listeners. Callers then pass a URL and a view to setDataSourceAndPrepare. Once
 * prepared, the player starts by itself, and size changes, the first rendered frame and room data
 * carried in the stream go to the video listener. Camera, beauty, publishing and room methods do
 * nothing here. After destroy releases the player, the player controls do nothing.
 */
package com.misadex;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import com.obdario.live.entity.YXVideoBean;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.neliveplayer.sdk.model.NEDataSourceConfig;
import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class LivePlayerManager extends BaseLiveEngine2 {
    public NELivePlayer player = null;
    public View playerView;
    public String userId;
    /**
     * Applied to the player on each setDataSourceAndPrepare call, so a change affects only later
     * prepares.
     */
    public int bufferStrategy = 1;

    public LivePlayerManager(Context context) {
        super(context);
        // Read once here so the sync-content handler can compare it with region uids.
        userId = AppConfig.getInstance().getLoginUserId();
        initPlayer();
    }

    @Override
    public void destroy() {
        // Listeners are cleared first so that callbacks still arriving find no listener and return
        // early. The player is then released and set to null, which makes every later control call
        // return without acting.
        setVideoListener(null);
        setVolumeListener(null);
        setRoomStreamUpdateListener(null);
        setPublishStreamStateListener(null);
        setPlayStreamStateListener(null);
        setVideoSizeChangeListener(null);
        // Only a TextureView reference is dropped here, and other view kinds stay referenced.
        if (playerView instanceof TextureView) {
            playerView = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public boolean isFrontCamera() {
        // Playback has no camera, so this reports false.
        return false;
    }

    @Override
    public void switchCamera() {

    }


    @Override
    public void configStream(LiveConfig liveConfig, boolean isOpenNIRFilter) {
    }

    @Override
    public void configBeauty(BeautyConfig beautyConfig) {

    }

    @Override
    public void loginRoom(AppCredentials credentials) {

    }

    @Override
    public void setVideoMirror(boolean mirror) {

    }


    @Override
    public void showOpenAudio(boolean open) {
        // This changes the output volume. It is a separate call from setMuted, which sets the
        // player's mute flag.
        if (player != null) {
            if (open)
                player.setVolume(1.0f);
            else
                player.setVolume(0.0f);
        }
    }


    @Override
    public void startPreview(Object previewView) {

    }

    @Override
    public void startPublishingStream(StreamInfo streamInfo) {

    }

    @Override
    public void stopPublishingStream() {

    }

    @Override
    public void startPlayingStream(StreamInfo streamInfo, Object playbackView) {

    }

    @Override
    public void stopPlayingStream(StreamInfo streamInfo) {
    }


    /**
     * Runs from the constructor and must come before any player call. The SDK is initialised with
     * an upload hook that only logs and returns true. Then the player is created, set to open
     * synchronously and given its listeners.
     */
    public final void initPlayer() {
        NESDKConfig neConfig = new NESDKConfig();
        neConfig.dataUploadListener = new NELivePlayer.OnDataUploadListener() {
            @Override
            public boolean onDataUpload(String url, String data) {
                AppLog.debugTag("TAGTAGTAG YXPlayLiveManager", "onDataUpload url:" + url + ", data:"
                        + data);
                return true;
            }

            @Override
            public boolean onDocumentUpload(String url, Map<String, String> params, Map<String,
                    String> fileParams) {
                AppLog.debugTag("TAGTAGTAG YXPlayLiveManager",
                        "onDataUpload url:" + url + ", params:" + params + ",filepaths:" + fileParams);
                return true;
            }
        };
        //初始化播放器sdk
        NELivePlayer.init(getContext(), neConfig);
        player = NELivePlayer.create();
        player.setSyncOpen(true);
        initListeners();
    }

    public final void initListeners() {
        //重连信息监听器
        NEAutoRetryConfig retryConfig = new NEAutoRetryConfig();
        // Up to three automatic retries, using the delays 100, 500 and 3000 ms in turn, with 1000
        // ms as the default delay. The retry callback is empty, so retries are not reported.
        retryConfig.count = 3;
        retryConfig.delayDefault = 1000;
        retryConfig.delayArray = new long[]{100, 500, 3000};
        retryConfig.retryListener = new NEAutoRetryConfig.OnRetryListener() {
            @Override
            public void onRetry(int i, int i1) {
            }
        };
        player.setAutoRetryConfig(retryConfig);

        //播放准备完成监听器
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                // Playback begins as soon as preparation finishes. The null check covers a destroy
                // that happened while the player was preparing.
                if (LivePlayerManager.this.player != null) {
                    LivePlayerManager.this.player.start();
                }
            }
        });

        //视频分辨率大小变化监听器
        player.setOnVideoSizeChangedListener(new NELivePlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(NELivePlayer neLivePlayer, int width, int height, int
                    sarNum, int sarDen) {
                // The first argument is always sent as an empty string, with the new width and
                // height.
                if (getVideoListener() == null) return;
                getVideoListener().onStateChanged("", width, height);
            }
        });

        //播放错误信息监听器
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int error_what, int error_extra) {
                AppLog.errorTag("TAGTAGTAG YXPlayLiveManager", error_what + "   " + error_extra);
                // Errors are only logged and are not forwarded to any listener.
                return false;
            }
        });


        //播放消息类型监听器
        player.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer neLivePlayer, int what, int extra) {
                switch (what) {
                    // The first rendered video frame is reported with first = "1".
                    case NELivePlayer.NELP_FIRST_VIDEO_RENDERED:
                        // With no video listener, the first-frame event is dropped.
                        if (getVideoListener() == null) return false;
                        YXVideoBean video = new YXVideoBean();
                        video.setFirst("1");
                        getVideoListener().onVideoUpdate(video);

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // One parser instance is shared by every sync-content callback.
        GsonParser gson = new GsonParser();
        player.setOnCurrentSyncContentListener(new NELivePlayer.OnCurrentSyncContentListener() {
            @Override
            public void onCurrentSyncContent(List<String> contexts) {
                if (getVideoListener() == null)
                    return;
                AppLog.debugTag("TAGTAGTAG YXPlayLiveManager", " setOnCurrentSyncContentListener " + gson.toJson(contexts));
                // Only the first sync string is used. It is parsed as a YXVideoBean, its app_data
                // string is parsed again into AppDataLive, and the bean is forwarded unless one of
                // its regions belongs to the logged-in user. For example, with userId "42", a
                // region whose uid is 42 stops the update.
                if (ObjectUtils.isNotEmpty(contexts)) {
                    String s = contexts.get(0);
                    YXVideoBean yxVideoBean = gson.fromJson(s, YXVideoBean.class);
                    if (yxVideoBean == null)
                        return;
                    YXVideoBean.AppDataLive appLive = gson.fromJson(yxVideoBean.getApp_data(), YXVideoBean.AppDataLive.class);
                    yxVideoBean.setDataLive(appLive);
                    List<YXVideoBean.RegionsBean> regions = yxVideoBean.getRegions();
                    for (YXVideoBean.RegionsBean region : regions) {
                        if (TextUtils.equals(userId, "" + region.getUid())) {
                            return;
                        }
                    }
                    getVideoListener().onVideoUpdate(yxVideoBean); // 改变房间信息
                }
            }
        });
    }


    /**
     * 暂停播放
     */
    public void pause() {
        if (player != null) {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置播放地址，并准备播放数据
     */
    public void setDataSourceAndPrepare(String url, View playerView, VideoTextureHelper videoTextureHelper) {
        // Does nothing after destroy. The buffer strategy is set before the source. If
        // setDataSource throws, prepareAsync is skipped, the player stays unprepared and only a
        // stack trace is printed. The texture helper is linked to the player only for a
        // TextureView, even when preparation failed.
        if (player == null) return;
        player.setBufferStrategy(bufferStrategy);
        NEDataSourceConfig dc = new NEDataSourceConfig();
        try {
            player.setDataSource(url, dc);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (playerView instanceof TextureView && videoTextureHelper != null) {
            videoTextureHelper.setPlayer(player);
        }
    }


    /**
     * 设置是否静音
     */
    public void setMuted(boolean muted) {
        if (player != null) {
            player.setMute(muted);
        }
    }


    /**
     * 开始播放
     */
    public void start2() {
        if (player != null) {
            // Restarts playback, for example after pause. An IllegalStateException from a player
            // in the wrong state is printed and swallowed.
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 重置并停止播放器
     */
    public void reset() {
        if (player != null) {
            try {
                // reset runs before stop, and an IllegalStateException from either call ends the
                // sequence with a printed stack trace.
                player.reset();
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 切换播放地址
     */
    public void switchUrl(String url) {
        if (player != null) {
            // Changes the stream address on the existing player without calling prepare again
            // here.
            player.switchContentUrl(url);
        }
    }

}

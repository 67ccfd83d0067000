/*
 * Manages a single Aliyun list player and one inflated play view, both reused as the user moves
 * between list items. initPlayer must run first, because it creates the player, hooks the
 * TextureView surface to it and installs listeners. Those listeners forward prepared, rendering,
 * loading, completion and page-state events to PlayerCallback, tagged with the current item index
 * and data. play either re-attaches the view for the same item or releases and loads a new URL.
 * playState mirrors the last player state code and decides what resume, startPlayer and
 * pausePlayer do.
 */
package com.misadex;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.makx.liv.R;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPlayer {
    /**
     * Null before initPlayer and after destroy. Each method that uses it checks for null first.
     */
    public AliListPlayer player;
    /**
     * Inflated once and moved between containers by attachPlayView and release.
     */
    public View playView;
    public TextureView textureView;
    public Surface surface;

    /**
     * Last code received in onStateChanged. It is read by the resume, start and pause methods.
     */
    public int playState;
    public String currentUrl;
    public IPlayer.OnInfoListener infoListener;
    public PlayerCallback callback;
    /**
     * -1 means no item is loaded. release resets it to -1.
     */
    public int currentIndex = -1;
    /**
     * Opaque item object handed back unchanged with every callback.
     */
    public Object data;

    public IPlayer.OnStateChangedListener stateListener;

    /**
     * URLs already added to the list player. Nothing in this class removes entries, so each URL is
     * added only once.
     */
    public List<String> urlList = new ArrayList<>();

    /**
     * Does nothing for a blank URL. If the same index and URL are requested again, only the view
     * is re-attached, without reloading. Example: play(2, d, u) twice attaches the view the second
     * time, while play(3, d, u) releases and prepares again.
     */
    public void play(int playIndex, Object data, String url) {
        if (StringUtils2.isBlank(url)) {
            return;
        }
        // Runs before either branch, so the mute rule also applies when the item is reused.
        updateVolume();
        if (playIndex == currentIndex && TextUtils.equals(url, currentUrl)) {
            this.data = data;
            this.currentUrl = url;
            this.currentIndex = playIndex;
            attachPlayView();
        } else {
            // Must come before the assignments, because release clears currentIndex, data and
            // currentUrl.
            release();
            this.data = data;
            this.currentUrl = url;
            this.currentIndex = playIndex;
            loadUrl(url);
        }
    }

    /**
     * Detaches the view, stops playback and unbinds the surface, but keeps the player for reuse.
     */
    public void release() {
        if (playView != null) {
            ViewParent parent = playView.getParent();
            if (parent instanceof FrameLayout) {
                FrameLayout parentView = (FrameLayout) parent;
                parentView.removeView(playView);
            }
        }
        if (player != null) {
            player.stop();
            player.setSurface(null);
        }
        currentIndex = -1;
        this.data = null;
        this.currentUrl = null;
    }

    /**
     * Acts as a toggle. Code 3 pauses, codes 4 or 2 start, code 6 prepares, and any other code
     * does nothing.
     */
    public void resume() {
        if (playState == 3) {
            pausePlayer();
        } else if (playState == 4 || playState == 2) {
            startPlayer();
        } else if (playState == 6) {
            prepare();
        }
    }

    public void updateVolume() {
        if (player == null) {
            return;
        }
        // Volume 0 mutes while either check holds; otherwise volume is 1.
        if (CommonUtils.checkInterceptCall("0") || FloatLiveManager.getInstance().isActiveRoomBlocked()) {
            player.setVolume(0);
        } else {
            player.setVolume(1);
        }
    }

    public int getPlayState() {
        return playState;
    }

    public View getPlayView() {
        return playView;
    }

    public void initPlayer(Context context) {
        // The null root leaves the view free to be added to any container later.
        playView = View.inflate(context, R.layout.layout_player_view, null);
        textureView = playView.findViewById(R.id.video_textureview);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Wraps each new texture in a Surface and redraws, so the current frame appears in
                // the new texture.
                surface = new Surface(surfaceTexture);
                if (player != null) {
                    player.setSurface(surface);
                    player.redraw();
                }
                AppLog.errorTag("ShortVideoPlayer", "onSurfaceTextureAvailable");
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
                AppLog.errorTag("ShortVideoPlayer", "onSurfaceTextureSizeChanged");
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (player != null) {
                    player.setSurface(null);
                }
                AppLog.errorTag("ShortVideoPlayer", "onSurfaceTextureDestroyed");
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        // The application context keeps the player from holding the context that was passed in.
        player = AliPlayerFactory.createAliListPlayer(context.getApplicationContext());
        PlayerConfig config = player.getConfig();
        // Clears the frame on stop, reports position every 100 ms and buffers at most 50000 ms.
        config.mClearFrameWhenStop = true;
        config.mPositionTimerIntervalMs = 100;
        config.mMaxBufferDuration = 50000;
        player.setConfig(config);

        player.setLoop(true);
        // Preparing does not start playback. Starting is left to callers through startPlayer or
        // resume.
        player.setAutoPlay(false);
        player.setVolume(1);

        // Disk cache in the daily directory, limited to 1000 s of media and 2048 MB.
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = true;
        long size = 1000;
        cacheConfig.mMaxDurationS = size;
        cacheConfig.mDir = FileCacheManager.getInstance().getDailyDirectory();
        cacheConfig.mMaxSizeMB = 2 * 1024;
        player.setCacheConfig(cacheConfig);

        player.setMaxAccurateSeekDelta(100);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);


        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                AppLog.errorTag("ShortVideoPlayer", "onPrepared");
                // Guards against a prepared event that arrives after destroy has cleared the
                // player.
                if (player == null) {
                    return;
                }
                if (callback != null) {
                    callback.onPrepared2(currentIndex, data);
                }
            }
        });

        //渲染起来
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                AppLog.errorTag("ShortVideoPlayer", "onRenderingStart");
                if (callback != null) {
                    callback.onRenderingStarted(currentIndex, data);
                }
            }
        });

        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                AppLog.errorTag("ShortVideoPlayer", "onLoadingBegin");
                if (callback != null) {
                    callback.onLoadingBegin2(currentIndex, data);
                }
            }

            @Override
            public void onLoadingProgress(int loadProgress, float networkSpeed) {
                AppLog.errorTag("ShortVideoPlayer", "onLoadingProgress");
            }

            @Override
            public void onLoadingEnd() {
                AppLog.errorTag("ShortVideoPlayer", "onLoadingEnd");
                if (callback != null) {
                    callback.onLoadingEnd2(currentIndex, data);
                }
            }
        });

        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                AppLog.errorTag("ShortVideoPlayer", "onSeekComplete");
                // Every completed seek resumes playback.
                if (player != null) {
                    player.start();
                }
            }
        });

        //监听播放完成的回调
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                AppLog.errorTag("ShortVideoPlayer", "onCompletion");
                if (callback != null) {
                    callback.onCompletion2(currentIndex, data);
                }
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoListener != null) {
                    infoListener.onInfo(infoBean);
                }
            }
        });

        //获取播放器状态
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int code) {
                AppLog.errorTag("ShortVideoPlayer", "onStateChanged");
                // Stored before notifying, so listeners and page callbacks see the new state.
                // Codes 4 and 6 report VISIBLE, code 3 reports GONE, and other codes send no page
                // notification.
                playState = code;
                if (stateListener != null) {
                    stateListener.onStateChanged(code);
                }
                if (4 == code) {
                    notifyPageState(View.VISIBLE);
                } else if (3 == code) {
                    notifyPageState(View.GONE);
                } else if (6 == code) {
                    notifyPageState(View.VISIBLE);
                }
            }
        });
    }

    public void startPlayer() {
        if (player == null) {
            return;
        }
        // Starts only from state code 4 or 2, and re-applies the mute rule first.
        if (playState == 4 || playState == 2) {
            updateVolume();
            player.start();
        }
    }

    public final void pausePlayer() {
        if (player == null) {
            return;
        }
        // Pauses only from state code 3 or 2.
        if (playState == 3 || playState == 2) {
            player.pause();
        }
    }

    public void pause() {
        pausePlayer();
    }

    public final void loadUrl(String url) {
        // Registers the URL with the list player once, using the URL as its own uid. Every call
        // still attaches the view, sets the source and prepares.
        if (!urlList.contains(url)) {
            urlList.add(url);
            if (player != null) {
                player.addUrl(url, url);
            }
        }
        attachPlayView();
        if (player != null) {
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setDataSource(urlSource);
            player.prepare();
        }
    }

    public final void prepare() {
        if (player == null) {
            return;
        }
        player.prepare();
    }

    /**
     * After this the player is null, so later calls do nothing until initPlayer runs again.
     */
    public void destroy() {
        if (player != null) {
            release();
            CommonUtils.releasePlayer(player);
            player = null;
        }
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * Like resume, but it never pauses.
     */
    public void resumeIfReady() {
        if (playState == 4 || playState == 2) {
            startPlayer();
        } else if (playState == 6) {
            prepare();
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Needs both a callback and the view. It detaches the view from any FrameLayout parent so the
     * callback can add it to the new item's container.
     */
    public final void attachPlayView() {
        if (callback == null) {
            return;
        }
        if (playView == null) {
            return;
        }
        ViewParent parent = playView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(playView);
        }
        AppLog.errorTag("ShortVideoPlayer", "setPlayView1");
        callback.onPlayViewReady(currentIndex, data, playView);
        AppLog.errorTag("ShortVideoPlayer", "setPlayView");
    }

    /**
     * Fills when height/width is at least 1.5, otherwise fits. Example: 720x1280 gives 1.78, so
     * fill; 1280x720 gives 0.56, so fit. A zero or negative size falls back to fit.
     */
    public void updateScaleMode(int videoWidth, int videoHeight) {
        if (player == null) {
            return;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        } else {
            double scaleRatio = videoHeight / (videoWidth * 1.0);
            if (scaleRatio >= 1.5) {
                player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
            } else {
                player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            }
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * Passes a View visibility constant along with the current index and data.
     */
    public final void notifyPageState(int state) {
        if (callback != null) {
            callback.onPageStateChanged(currentIndex, state, this.data);
        }
    }

    /**
     * Every method receives the currentIndex and data held when the event fires.
     */
    public interface PlayerCallback {
        void onPageStateChanged(int playIndex, int visible, Object data);

        void onPrepared2(int playIndex, Object data);

        void onRenderingStarted(int playIndex, Object data);

        void onPlayViewReady(int playIndex, Object data, View playView);

        void onLoadingBegin2(int playIndex, Object data);

        void onCompletion2(int playIndex, Object data);

        void onLoadingEnd2(int playIndex, Object data);
    }
}

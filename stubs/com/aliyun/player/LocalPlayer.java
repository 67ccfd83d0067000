// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): the player behind AliPlayerFactory. It decodes and shows nothing; it walks the states (prepared, started, paused, stopped) and fires the prepared, rendering-start, seek and error callbacks on the main thread for the URL it is given.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import java.util.ArrayList;
import java.util.List;

class LocalPlayer implements AliListPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String[]> urls = new ArrayList<>();
    private int index = -1;
    private String url;
    private int state = idle;
    private boolean autoPlay;
    private boolean renderedSincePrepare;
    private long position;
    private PlayerConfig config = new PlayerConfig();
    private MediaInfo mediaInfo;

    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    /**
     * onCompletion and onInfo are stored but never called in this class, while the Aliyun player
     * fires them when playback ends and for position and buffer updates.
     */
    private OnCompletionListener onCompletion;
    private OnSeekCompleteListener onSeekComplete;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnLoadingStatusListener onLoadingStatus;

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        main.post(() -> {
            if (onStateChanged != null) {
                onStateChanged.onStateChanged(newState);
            }
        });
    }

    @Override
    public void setDataSource(UrlSource source) {
        url = source == null ? null : source.getUri();
        mediaInfo = null;
        setState(url == null ? idle : initalized);
    }

    @Override
    public void addUrl(String url, String uid) {
        urls.add(new String[]{url, uid});
    }

    @Override
    public boolean moveTo(String uid) {
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i)[1].equals(uid)) {
                return playAt(i);
            }
        }
        return false;
    }

    @Override
    public boolean moveToNext() {
        return playAt(index + 1);
    }

    @Override
    public boolean moveToPrev() {
        return playAt(index - 1);
    }

    private boolean playAt(int i) {
        if (i < 0 || i >= urls.size()) {
            return false;
        }
        index = i;
        url = urls.get(i)[0];
        mediaInfo = null;
        state = initalized;
        prepare();
        return true;
    }

    @Override
    public void prepare() {
        if (url == null || url.isEmpty()) {
            setState(error);
            main.post(() -> {
                if (onError != null) {
                    onError.onError(new ErrorInfo("no data source"));
                }
            });
            return;
        }
        renderedSincePrepare = false;
        position = 0;
        main.post(() -> {
            if (onLoadingStatus != null) {
                onLoadingStatus.onLoadingBegin();
                onLoadingStatus.onLoadingProgress(100, 0f);
                onLoadingStatus.onLoadingEnd();
            }
        });
        // Built with no tracks, so getTrackInfos() is always empty here, whereas the Aliyun player
        // fills it from the prepared media's streams.
        mediaInfo = new MediaInfo();
        setState(prepared);
        main.post(() -> {
            if (onPrepared != null) {
                onPrepared.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    @Override
    public void start() {
        // Only changes state and fires rendering start once per prepare; no media plays, and
        // playback never reaches completion.
        if (state != prepared && state != paused && state != completion && state != started) {
            return;
        }
        setState(started);
        if (!renderedSincePrepare) {
            renderedSincePrepare = true;
            main.post(() -> {
                if (onRenderingStart != null) {
                    onRenderingStart.onRenderingStart();
                }
            });
        }
    }

    @Override
    public void pause() {
        if (state == started) {
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (state != idle && state != error) {
            setState(stopped);
        }
    }

    @Override
    public void release() {
        main.removeCallbacksAndMessages(null);
        urls.clear();
        url = null;
        state = idle;
    }

    @Override
    public void redraw() {
    }

    @Override
    public void seekTo(long position) {
        seekTo(position, SeekMode.Inaccurate);
    }

    /**
     * The position is clamped at 0 and seek complete is posted at once in any state, with no media
     * to seek in, unlike the Aliyun player.
     */
    @Override
    public void seekTo(long position, SeekMode mode) {
        this.position = Math.max(0, position);
        main.post(() -> {
            if (onSeekComplete != null) {
                onSeekComplete.onSeekComplete();
            }
        });
    }

    @Override
    public void setMaxAccurateSeekDelta(int delta) {
    }

    @Override
    public long getDuration() {
        // Always 0 here; the Aliyun player returns the prepared media's length in milliseconds.
        return 0;
    }

    /**
     * Surface, display, volume, loop, scale, cache and seek-delta settings are all ignored here,
     * since nothing is decoded or shown.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setLoop(boolean loop) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setScaleMode(ScaleMode mode) {
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatus = l;
    }
}

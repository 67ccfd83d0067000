// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): the player NELivePlayer.create() makes. It decodes nothing; for the URL it is given it reports prepared on the main thread, the first rendered frame once started, and errors for a missing URL or a call in the wrong state.
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;
import com.netease.neliveplayer.sdk.model.NEDataSourceConfig;

import java.io.IOException;

public class NEPlayer extends NEAbstractMediaPlayer {
    /** onError code for a missing or unusable data source. */
    public static final int ERROR_DATA_SOURCE = -10001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private boolean released;
    private float volume = 1f;
    private boolean mute;

    @Override
    public void setDataSource(String url, NEDataSourceConfig config) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("empty url");
        }
        this.url = url;
        prepared = false;
        rendered = false;
    }

    @Override
    public void setSyncOpen(boolean syncOpen) {
    }

    @Override
    public void setAutoRetryConfig(NEAutoRetryConfig config) {
    }

    @Override
    public void setBufferStrategy(int strategy) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        if (released) {
            return;
        }
        main.post(() -> {
            if (released) {
                return;
            }
            if (url == null) {
                notifyOnError(ERROR_DATA_SOURCE, 0);
                return;
            }
            prepared = true;
            notifyOnPrepared();
        });
    }

    @Override
    public void start() {
        if (!prepared || released) {
            return;
        }
        playing = true;
        if (!rendered) {
            rendered = true;
            main.post(() -> {
                if (!released) {
                    notifyOnInfo(NELP_FIRST_VIDEO_RENDERED, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public void stop() {
        playing = false;
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        url = null;
        rendered = false;
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        released = true;
        playing = false;
        main.removeCallbacksAndMessages(null);
        notifyOnReleased();
        resetListeners();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Moves to another stream URL without preparing again. */
    @Override
    public boolean switchContentUrl(String url) {
        if (url == null || url.isEmpty() || released) {
            return false;
        }
        this.url = url;
        rendered = false;
        if (playing) {
            start();
        }
        return true;
    }
}

/*
 * Wraps one AliPlayer built in the constructor and uses the inherited imageView as a cover picture
 * that stays visible until the player reports its first rendered frame. The setters pass options
 * straight to the player, and setLocalSource sets a source and prepares it. resume and pause drive
 * playback, reset stops and brings the cover back, and release frees the player. The cover's
 * visibility depends on the rendering-start listener, so any listener installed later has to hide
 * the cover as well.
 */
package com.rensavio.media.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.misadex.ImageLoaderManager;

/**
 * Plays one video at a time in the player view, over a cover picture, with optional looping,
 * auto play and caching to a directory.
 */
public class AliyunVodPlayerView extends AliyunPlayerView {

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        // Hides the cover once the first frame is drawn; setOnFirstFrameStartListener replaces
        // this listener.
        player.setOnRenderingStartListener(() -> imageView.setVisibility(GONE));
    }

    public void setCoverUri(String cover) {
        imageView.setVisibility(VISIBLE);
        ImageLoaderManager.getInstance().display(getContext(), cover, imageView);
    }

    public void setAutoPlay(boolean autoPlay) {
        player.setAutoPlay(autoPlay);
    }

    public void setCirclePlay(boolean loop) {
        player.setLoop(loop);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    /** Caches what is played into dir when enabled. */
    public void setCacheConfig(String dir, boolean enable) {
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.mEnable = enable;
        cacheConfig.mDir = dir;
        // Fixed cache limits of 300 seconds and 200 MB, whatever dir is given.
        cacheConfig.mMaxDurationS = 300;
        cacheConfig.mMaxSizeMB = 200;
        player.setCacheConfig(cacheConfig);
    }

    /** Same as setCacheConfig. */
    public void setDataSource(String cacheDir, boolean enableCache) {
        setCacheConfig(cacheDir, enableCache);
    }

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
        player.setScaleMode(scaleMode);
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        player.setOnInfoListener(listener);
    }

    public void setOnFirstFrameStartListener(final IPlayer.OnRenderingStartListener listener) {
        // This replaces the constructor's listener, so the cover is hidden here again before the
        // caller's listener runs.
        player.setOnRenderingStartListener(() -> {
            imageView.setVisibility(GONE);
            listener.onRenderingStart();
        });
    }

    /** Plays source from its start. */
    public void setLocalSource(UrlSource source) {
        player.setDataSource(source);
        // The source has to be prepared before the player can start it.
        player.prepare();
    }

    public void resume() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void reset() {
        player.stop();
        // The cover is shown again so that a stopped view looks as it did before the first frame.
        imageView.setVisibility(VISIBLE);
    }

    public void release() {
        // Stops before releasing; after this the player object is freed and must not be used
        // again.
        player.stop();
        player.release();
    }

    public void destroy() {
        release();
    }
}

/*
 * Video view for the login screen that plays one looping clip and scales the view to fill its
 * bounds. playVideo sets the source and installs a prepare listener. When the clip is ready, that
 * listener stretches the view along one axis, turns on looping and seeks to savedPosition.
 * Playback starts only after the seek completes. savePosition pauses and records the current time,
 * so a later playVideo call resumes from that point instead of from zero.
 */
package com.obdario.login.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 登录页面自定义播放器
 */
public class KXQLoginVideoView extends VideoView {

    public KXQLoginVideoView(Context context) {
        super(context);
    }

    public KXQLoginVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KXQLoginVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Milliseconds to seek to on the next prepare; 0 by default, so the first play starts at the
     * beginning.
     */
    public int savedPosition;

    /**
     * Pauses before reading the position so the stored time matches where the picture stopped.
     */
    public void savePosition() {
        pause();
        savedPosition = getCurrentPosition();
    }

    /**
     * A null uri does nothing. Exceptions from setting the source are swallowed, and the listener
     * is still installed.
     */
    public void playVideo(Uri uri) {
        if (uri == null) return;
        try {
            setVideoURI(uri);
        } catch (Exception e) {
        }
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                float videoProportion = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
                float screenProportion = (float) KXQLoginVideoView.this.getWidth() / (float) KXQLoginVideoView.this.getHeight();
                // For a 1080x1920 clip in a 1080x2160 view, the scale is 0.5625/0.5 = 1.125, so
                // scaleX becomes 1.125. Swap the shapes and the scale is 0.889, so scaleY becomes
                // 1.125.
                float scale = videoProportion / screenProportion;
                if (scale >= 1) {
                    KXQLoginVideoView.this.setScaleX(scale);
                } else {
                    KXQLoginVideoView.this.setScaleY(1f / scale);
                }
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        KXQLoginVideoView.this.start();
                    }
                });
                // start runs from the seek-complete callback, so playback begins only once the
                // saved position is reached.
                KXQLoginVideoView.this.seekTo(savedPosition);
            }
        });
    }
}

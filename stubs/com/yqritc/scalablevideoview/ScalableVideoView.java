// Stand-in for ScalableVideoView (com.yqritc.scalablevideoview), not served: a TextureView that plays one video file with MediaPlayer.
package com.yqritc.scalablevideoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    protected MediaPlayer mMediaPlayer;
    protected ScalableType mScalableType = ScalableType.NONE;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        player().setSurface(new Surface(surfaceTexture));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setDataSource(String path) throws IOException {
        player().setDataSource(path);
    }

    public void setScalableType(ScalableType scalableType) {
        // The type is only stored here and nothing is rescaled, so the video keeps the
        // TextureView's default fill of the whole view; the ScalableVideoView library rescales the
        // video to the chosen type when this is called.
        mScalableType = scalableType;
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    public void prepare() throws IOException {
        player().prepare();
    }

    public void start() {
        player().start();
    }

    public void pause() {
        player().pause();
    }

    public void stop() {
        player().stop();
    }

    public void reset() {
        player().reset();
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        player().seekTo(msec);
    }
}

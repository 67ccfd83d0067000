/*
 * Connects a TextureView to an NELivePlayer and scales the view so the video fills it at its own
 * aspect ratio. The view's listener adopts or restores the SurfaceTexture, wraps it in a fresh
 * Surface for the player, and rescales on size changes. Surface, texture, view and player are
 * shared fields; attachSurface acts only once all three of player, texture and view are set, so
 * setPlayer and bindTextureView may be called in either order.
 */
package com.misadex;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * 视频播放 TextureView 辅助类
 */
public class VideoTextureHelper {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public TextureView textureView;
    public NELivePlayer player;
    public int videoWidth = 0;
    public int videoHeight = 0;

    /**
     * Center-crop scale. TextureView stretches frames to the view, so the wider side is scaled
     * back up around the centre. For a 1080x1920 view (ratio 0.5625) and 1920x1080 video (ratio
     * 1.778), sx = 3.16 and sy = 1: the frame spans about 3413 px wide and the sides are cropped.
     */
    public final void updateTransform() {
        if (this.textureView != null && this.videoWidth > 0 && this.videoHeight > 0) {
            int viewWidth = this.textureView.getWidth();
            int viewHeight = this.textureView.getHeight();
            if (viewWidth > 0 && viewHeight > 0) {
                float sx = 1.0F;
                float sy = 1.0F;
                float viewRatio = (float)viewWidth / (float)viewHeight;
                float videoRatio = (float)this.videoWidth / (float)this.videoHeight;
                float px = (float)viewWidth / 2.0F;
                float py = (float)viewHeight / 2.0F;
                if (videoRatio > viewRatio) {
                    sx = videoRatio / viewRatio;
                } else {
                    sy = viewRatio / videoRatio;
                }

                Matrix matrix = new Matrix();
                matrix.setScale(sx, sy, px, py);
                this.textureView.setTransform(matrix);
            }
        }
    }

    /**
     * Each call releases the previous Surface and wraps the current texture in a new one, so the
     * player never keeps a stale surface.
     */
    public final void attachSurface() {
        if (this.player != null && this.surfaceTexture != null && this.textureView != null) {
            if (this.surface != null) {
                this.surface.release();
            }

            this.surface = new Surface(this.surfaceTexture);
            this.player.setSurface(this.surface);
        }
    }

    public void setPlayer(NELivePlayer player) {
        this.player = player;
        this.attachSurface();
    }

    public void setVideoSize(int w, int h) {
        // Rescales only when the size changes; repeated reports of the same size do nothing.
        if (this.videoHeight != h || w != this.videoWidth) {
            this.videoWidth = w;
            this.videoHeight = h;
            this.updateTransform();
        }
    }

    /**
     * After this, attachSurface does nothing until a player, view and texture are set again.
     */
    public void release() {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }

        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }

        this.textureView = null;
        this.player = null;
    }

    /**
     * A texture that already exists is adopted at once; otherwise the listener adopts one when it
     * becomes available.
     */
    public void bindTextureView(TextureView textureView) {
        this.textureView = textureView;
        if (textureView.getSurfaceTexture() != null) {
            this.surfaceTexture = textureView.getSurfaceTexture();
        }

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
                // If a texture from before is still held, it is put back into the view so playback
                // keeps its surface; otherwise the new one is stored.
                if (VideoTextureHelper.this.getSurfaceTextureOf() != null) {
                    VideoTextureHelper.this.getTextureViewOf().setSurfaceTexture(VideoTextureHelper.this.getSurfaceTextureOf());
                } else {
                    VideoTextureHelper.this.setSurfaceTextureOf(surfaceTexture);
                }

                VideoTextureHelper.this.refreshSurfaceOf();
                VideoTextureHelper.this.updateScaleOf();
            }

            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
                VideoTextureHelper.this.updateScaleOf();
            }

            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
                if (VideoTextureHelper.this.getPlayerOf() != null) {
                    VideoTextureHelper.this.getPlayerOf().setSurface(null);
                }

                // Returning false tells TextureView not to release the texture, so it stays alive
                // for reuse in onSurfaceTextureAvailable and is freed only by release().
                return false;
            }

            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
            }
        });
    }

    private SurfaceTexture getSurfaceTextureOf() {
        return this.surfaceTexture;
    }

    private SurfaceTexture setSurfaceTextureOf(SurfaceTexture surfaceTexture) {
        return this.surfaceTexture = surfaceTexture;
    }

    private TextureView getTextureViewOf() {
        return this.textureView;
    }

    private void refreshSurfaceOf() {
        this.attachSurface();
    }

    private void updateScaleOf() {
        this.updateTransform();
    }

    private NELivePlayer getPlayerOf() {
        return this.player;
    }
}

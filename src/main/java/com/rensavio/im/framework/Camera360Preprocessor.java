/*
 * Wraps camera frames for a capture channel's preprocessing stage and holds the skin, beauty and
 * face-shape settings that callers adjust through setters. Each setter stores its value and raises
 * a dirty flag for its group. The next frame through onPreProcessFrame hands its copy to
 * updateFrameSettings, which lowers every raised flag. Frames leave marked as 2D textures with an
 * identity transform, or unchanged when processing is disabled.
 */
package com.rensavio.im.framework;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.misadex.PreferenceManager;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class Camera360Preprocessor implements IPreprocessor {
    public static final String TAG = "Camera360Preprocessor";
    public static final String sdkKey = "YOUR_C360_SDK_KEY";

    public volatile boolean firstFrame = true;
    public static String modelPath = "c360_facepp_filepath_20180109";
    public Context appContext;

    /**
     * All four flags start true, so the first processed frame clears them even if no setter was
     * ever called.
     */
    public boolean skinDirty = true;
    public boolean beautyDirty = true;
    public boolean filterDirty = true;
    public boolean faceShapeDirty = true;
    public float ruddyStrength = 0.6f;
    public float smoothStrength = 0.5f;
    public float whitenStrength = 0.6f;
    public int beautyLevel = 70;
    public int thinFaceLevel = 50;
    public int bigEyeLevel = 50;
    public boolean enabled;

    public Camera360Preprocessor(Context context) {
        appContext = context.getApplicationContext();
        enabled = true;
    }

    @Override
    public void initPreprocessor() {
        Log.i(TAG, "initPreprocessor");
        // The model path is read from preferences under the key held in modelPath; when that key
        // is absent, the empty default is passed on.
        FaceModelConfig.setModelPath(PreferenceManager.getInstance().getString(Camera360Preprocessor.modelPath, ""));
        PreferenceManager.getInstance().getString("C360_SDK_KEY", Camera360Preprocessor.sdkKey);
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame outFrame, VideoChannel.ChannelContext context) {

        // While disabled, the caller's frame is returned as is, with no copy and no settings
        // update.
        if (!enabled)   {
            return outFrame;
        }

        // Every later change goes to this new frame built from the input, not to outFrame itself.
        VideoCaptureFrame modifiedFrame = new VideoCaptureFrame(outFrame);

        int width = outFrame.format.getWidth();
        int height = outFrame.format.getHeight();

        if (firstFrame) {
            firstFrame = false;
        }

        updateFrameSettings(modifiedFrame);

        // The texture format is forced to GL_TEXTURE_2D, and the identity matrix overwrites
        // whatever transform came in, so the returned frame carries no rotation, flip or crop in
        // its transform.
        modifiedFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        Matrix.setIdentityM(modifiedFrame.textureTransform, 0);
        return modifiedFrame;
    }

    /**
     * Lowers each raised dirty flag once per frame, so several setter calls between two frames end
     * in a single reset.
     */
    private void updateFrameSettings(VideoCaptureFrame outFrame) {
        int width = outFrame.format.getWidth();
        int height = outFrame.format.getHeight();

        if (skinDirty) {
            skinDirty = false;
        }

        if (beautyDirty) {
            beautyDirty = false;
        }

        if (faceShapeDirty) {
            faceShapeDirty = false;
        }

        if (filterDirty) {
            filterDirty = false;
        }
    }

    private int isExternalTexture(int texFormat) {
        return texFormat == GLES20.GL_TEXTURE_2D ? 1 : 0;
    }
    /**
     * 美颜面部美型:瘦脸、大眼
     * @param thinFaceLevel  [0-100],默认50
     * @param bigEyeLevel  [0-100],默认50
     */
    public void setFaceLevels(@IntRange(from = 0, to = 100) int thinFaceLevel, @IntRange(from = 0, to = 100) int bigEyeLevel) {
        // Levels are stored unclamped; IntRange is only checked by lint, so a value such as 150 is
        // kept as given.
        this.thinFaceLevel = thinFaceLevel;
        this.bigEyeLevel = bigEyeLevel;
        this.faceShapeDirty = true;
    }
    /**
     * 美肤:红润, 默认0.6
     * @param ruddyStrength [0-1]
     */
    public void setRuddyStrength(@FloatRange(from = 0.0f, to = 1.0f) float ruddyStrength) {
        // clamp keeps the value in [0, 1]: 1.4 becomes 1.0, -0.2 becomes 0.0, and 0.35 stays 0.35.
        this.ruddyStrength = clamp(ruddyStrength);
        this.skinDirty = true;
    }
    /**
     * 美肤:磨皮级别, 默认0.5
     * @param smoothStrength [0-1]
     */
    public void setSmoothStrength(@FloatRange(from = 0.0f, to = 1.0f) float smoothStrength) {
        this.smoothStrength = clamp(smoothStrength);
        this.skinDirty = true;
    }

    /**
     * 美肤:美白, 默认0.6
     * @param whitenStrength [0-1]
     */
    public void setWhitenStrength(@FloatRange(from = 0.0f, to = 1.0f) float whitenStrength) {
        this.whitenStrength = clamp(whitenStrength);
        this.skinDirty = true;
    }

    /**
     * 美颜级别, 默认70
     * @param beautyLevel [0-100]
     */
    public void setBeautyLevel(@IntRange(from = 0, to = 100) int beautyLevel) {
        // Unlike the skin strengths, this level is not clamped.
        this.beautyLevel = beautyLevel;
        this.beautyDirty = true;
    }

    public float getRuddyStrength() {
        return this.ruddyStrength;
    }

    public float getSmoothStrength() {
        return this.smoothStrength;
    }

    public float getWhitenStrength() {
        return this.whitenStrength;
    }

    public int getBeautyLevel() {
        return this.beautyLevel;
    }

    public int getThinFaceLevel() {
        return this.thinFaceLevel;
    }

    public int getBigEyeLevel() {
        return this.bigEyeLevel;
    }


    /**
     * Same effect as resetFirstFrame: the next processed frame counts as the first again.
     */
    public void restart() {
        this.firstFrame = true;
    }

    private float clamp(float value) {
        // Zero and negatives return 0.0, values above 1.0 return 1.0, and 1.0 itself passes
        // through; NaN fails both tests and comes back as NaN.
        if (value <= 0.0f) {
            return 0.0f;
        } else if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    /**
     * 是否生效
     * @param enabled
     */
    @Override
    public void enablePreProcess(boolean enabled) {
        // The flag is read at the start of each onPreProcessFrame call, so a change takes effect
        // from the next frame.
        this.enabled = enabled;

    }

    public void resetFirstFrame() {
        firstFrame = true;
    }
}

/*
 * Static camera helpers that rotate and mirror a texture buffer about its center, turn the
 * display's rotation constant into degrees, format an exception for logs, and read per-camera
 * orientation overrides from a JSON string into a CameraSession.OrientationCompatConfig.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.device.cameracapture.core.CameraSession;

import org.json.JSONObject;

/**
 * Helper class for the Camera
 */
public final class CameraUtils2 {

    /**
     * Transforms incoming texture
     *
     * @param buffer  incoming texture buffer
     * @param mirror  true if it needs a mirror transformation
     * @param degrees the number of degrees to rotate
     *
     * @return Transformed Texture Buffer
     */
    public static VideoFrame.TextureBuffer transformTexture(TextureBufferImpl buffer, boolean mirror, int degrees) {
        // Texture coordinates run 0 to 1, and pre-calls apply to points in reverse order: shift
        // the center to the origin, rotate, mirror, then shift back. Example with degrees 90 and
        // no mirror: (1, 0.5) becomes (0.5, 0), rotates to (0, 0.5), and ends at (0.5, 1).
        Matrix matrix = new Matrix();
        matrix.preTranslate(0.5f, 0.5f);
        if (mirror) {
            matrix.preScale(-1f, 1f); // Mirror the Y axis
        }
        matrix.preRotate(degrees);
        matrix.preTranslate(-0.5f, -0.5f);

        // Width and height are passed unchanged, so a 90 or 270 degree turn does not swap the
        // buffer's dimensions.
        return buffer.applyTransformMatrix(matrix, buffer.getWidth(), buffer.getHeight());
    }

    public static int getDisplayRotation(Context mContext) {

        int rotation = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // A rotation value outside the four constants leaves degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break; // Natural orientation
            case Surface.ROTATION_90:
                degrees = 90;
                break; // Landscape left
            case Surface.ROTATION_180:
                degrees = 180;
                break;// Upside down
            case Surface.ROTATION_270:
                degrees = 270;
                break;// Landscape right
        }
        return degrees;
    }

    public static String describeException(Exception e) {
        if (e == null) {
            // Null gives an empty string; otherwise the result holds the getClass().toString()
            // text and the message, which concatenates as "null" when absent.
            return "";
        } else {
            return "{ class : " + e.getClass().toString() + ", messge : " + e.getMessage() + " }";
        }

    }

    public static CameraSession.OrientationCompatConfig parseOrientationConfig(String compatRotationConfig, int cameraId) {
        CameraSession.OrientationCompatConfig config = new CameraSession.OrientationCompatConfig();

        // Keys carry the camera id, so camera 1 reads front_fixed_1, back_fixed_1, front_extra_1
        // and back_extra_1.
        String event_front_fixed_ = "front_fixed_" + cameraId;
        String event_back_fixed_ = "back_fixed_" + cameraId;
        String event_front_extra_ = "front_extra_" + cameraId;
        String event_back_extra_ = "back_extra_" + cameraId;
        // A null or empty string skips parsing and returns the config as constructed.
        if (!TextUtils.isEmpty(compatRotationConfig)) {
            try {
                JSONObject json = new JSONObject(compatRotationConfig);
                config.frontFixed = json.optInt(event_front_fixed_, -1);
                config.backFixed = json.optInt(event_back_fixed_, -1);
                // Fixed angles must be multiples of 90 or they fall back to -1: 270 stays, and 45
                // becomes -1.
                if (config.frontFixed % 90 != 0) {
                    config.frontFixed = -1;
                }
                if (config.backFixed % 90 != 0) {
                    config.backFixed = -1;
                }

                config.frontExtra = json.optInt(event_front_extra_, 0);
                config.backExtra = json.optInt(event_back_extra_, 0);
                // Extra angles get the same check with 0 as the fallback, so 100 becomes 0.
                if (config.frontExtra % 90 != 0) {
                    config.frontExtra = 0;
                }
                if (config.backExtra % 90 != 0) {
                    config.backExtra = 0;
                }
                Logging.i("CameraSession", "cameraType: " + cameraId + " ,  " + config);
            } catch (Exception e) {
                Logging.e("CameraSession", "parseRotationConfig error: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return config;
    }
}

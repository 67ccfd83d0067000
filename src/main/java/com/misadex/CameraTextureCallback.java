package com.misadex;

import com.camerakit.preview.CameraSurfaceTexture;

/**
 * Notified once a camera preview surface texture can be used.
 */
public interface CameraTextureCallback {
    void onTextureAvailable(CameraSurfaceTexture surfaceTexture);
}

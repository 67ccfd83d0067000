/*
 * Supplies a camera's supported picture sizes, preview sizes and facing value.
 */
package com.misadex;

import com.camerakit.type.CameraSize;

public interface CameraSizeProvider {
    CameraSize[] getPictureSizes();

    CameraSize[] getPreviewSizes();

    int getFacing();
}

// Stand-in for CameraKit 1.0 (com.camerakit), not served: the texture the camera draws its preview into.
package com.camerakit.preview;

import android.graphics.SurfaceTexture;

public class CameraSurfaceTexture extends SurfaceTexture {
    public CameraSurfaceTexture(int textureName) {
        super(textureName);
    }
}

// Stand-in for CameraKit 1.0 (com.camerakit), not served: which camera.
package com.camerakit.type;

public enum CameraFacing {
    BACK, FRONT
}

// Stand-in for CameraKit 1.0 (com.camerakit), not served: flash modes.
package com.camerakit.type;

public enum CameraFlash {
    OFF, ON, AUTO, TORCH
}

/*
 * Maps the enum ordinals of CameraFacing and CameraFlash to fixed case numbers starting at 1, so a
 * switch can index these arrays by ordinal(). BACK is 1 and FRONT is 2, and OFF, ON, AUTO and
 * TORCH are 1 to 4.
 */
package com.misadex;

import com.camerakit.type.CameraFacing;
import com.camerakit.type.CameraFlash;

/**
 * Ordinal-to-case tables for switches over CameraFacing and CameraFlash.
 */
public final class CameraSwitchMap {
    /**
     * Any constant not set in the static block keeps 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$camerakit$type$CameraFacing = new int[CameraFacing.values().length];
    public static final int[] $SwitchMap$com$camerakit$type$CameraFlash;

    static {
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.BACK.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.FRONT.ordinal()] = 2;
        $SwitchMap$com$camerakit$type$CameraFlash = new int[CameraFlash.values().length];
        $SwitchMap$com$camerakit$type$CameraFlash[CameraFlash.OFF.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFlash[CameraFlash.ON.ordinal()] = 2;
        $SwitchMap$com$camerakit$type$CameraFlash[CameraFlash.AUTO.ordinal()] = 3;
        $SwitchMap$com$camerakit$type$CameraFlash[CameraFlash.TORCH.ordinal()] = 4;
    }
}

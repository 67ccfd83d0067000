/*
 * Lookup tables that map CameraKit enum constants, by ordinal, to small case numbers starting at
 * 1, so switch statements over those enums can branch on plain ints. Any constant not listed keeps
 * the array default of 0.
 */
package com.misadex;

import com.camerakit.CameraPreview;
import com.camerakit.type.CameraFacing;

/**
 * CameraKit 枚举的 switch 映射表
 */
public final class CameraSwitchMap2 {
    public static final int[] $SwitchMap$com$camerakit$CameraPreview$CameraState = new int[CameraPreview.CameraState.values().length];
    public static final int[] $SwitchMap$com$camerakit$type$CameraFacing;
    public static final int[] $SwitchMap$com$camerakit$type$CameraFacing$;

    static {
        // Only four camera states are numbered here; any other CameraState ordinal reads 0.
        $SwitchMap$com$camerakit$CameraPreview$CameraState[CameraPreview.CameraState.CAMERA_OPENED.ordinal()] = 1;
        $SwitchMap$com$camerakit$CameraPreview$CameraState[CameraPreview.CameraState.PREVIEW_STARTED.ordinal()] = 2;
        $SwitchMap$com$camerakit$CameraPreview$CameraState[CameraPreview.CameraState.PREVIEW_STOPPED.ordinal()] = 3;
        $SwitchMap$com$camerakit$CameraPreview$CameraState[CameraPreview.CameraState.CAMERA_CLOSING.ordinal()] = 4;
        $SwitchMap$com$camerakit$type$CameraFacing = new int[CameraFacing.values().length];
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.BACK.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.FRONT.ordinal()] = 2;
        // Holds the same mapping as the previous array but is built separately: BACK gives 1 and
        // FRONT gives 2.
        $SwitchMap$com$camerakit$type$CameraFacing$ = new int[CameraFacing.values().length];
        $SwitchMap$com$camerakit$type$CameraFacing$[CameraFacing.BACK.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFacing$[CameraFacing.FRONT.ordinal()] = 2;
    }
}

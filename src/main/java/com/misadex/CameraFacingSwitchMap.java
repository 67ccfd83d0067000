/*
 * Maps each CameraFacing ordinal to a switch case number: BACK gives 1, FRONT gives 2, and any
 * other constant stays 0.
 */
package com.misadex;

import com.camerakit.type.CameraFacing;

public final class CameraFacingSwitchMap {

    public static final int[] $SwitchMap$com$camerakit$type$CameraFacing = new int[CameraFacing.values().length];

    static {
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.BACK.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFacing[CameraFacing.FRONT.ordinal()] = 2;
    }
}

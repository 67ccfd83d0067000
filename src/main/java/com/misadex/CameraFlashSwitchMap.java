/*
 * Holds three lookup tables indexed by CameraFlash ordinal. The static block fills each one so
 * that only CameraFlash.ON maps to 1, and every other constant keeps the array default of 0.
 */
package com.misadex;

import com.camerakit.type.CameraFlash;

/**
 * 相机闪光灯切换状态
 */
public final class CameraFlashSwitchMap {
    public static final int[] $SwitchMap$com$camerakit$type$CameraFlash = new int[CameraFlash.values().length];
    public static final int[] $SwitchMap$com$camerakit$type$CameraFlash$;
    public static final int[] $SwitchMap$com$camerakit$type$CameraFlash$$;

    static {
        $SwitchMap$com$camerakit$type$CameraFlash[CameraFlash.ON.ordinal()] = 1;
        // The second and third arrays are created here rather than at declaration, so each is
        // allocated before its ON entry is written.
        $SwitchMap$com$camerakit$type$CameraFlash$ = new int[CameraFlash.values().length];
        $SwitchMap$com$camerakit$type$CameraFlash$[CameraFlash.ON.ordinal()] = 1;
        $SwitchMap$com$camerakit$type$CameraFlash$$ = new int[CameraFlash.values().length];
        $SwitchMap$com$camerakit$type$CameraFlash$$[CameraFlash.ON.ordinal()] = 1;
    }
}

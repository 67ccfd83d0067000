/*
 * Contract for a camera backend. It starts a preview into a SurfaceTexture and switches facing,
 * flash, JPEG quality, preview size and picture size. Preview frames arrive as byte arrays through
 * a Kotlin callback, and the backend can be stopped or released.
 */
package com.misadex;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;

import com.camerakit.type.CameraFacing;
import com.camerakit.type.CameraFlash;
import com.camerakit.type.CameraSize;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface CameraApi {
    void startPreview(SurfaceTexture outputTexture) throws CameraAccessException, IOException;
    void stop();
    void setFacing(CameraFacing value) throws CameraAccessException;
    void setFlash(CameraFlash value);
    void setJpegQuality(int value);
    void setPreviewSize(CameraSize value);
    void setPictureSize(CameraSize value);
    void setPreviewCallback(Function1<? super byte[], Unit> value);
    void release();
}

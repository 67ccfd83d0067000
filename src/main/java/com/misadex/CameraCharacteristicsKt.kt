/*
 * Extension functions on Camera2 characteristics turn the device's static data into camerakit
 * types: flash modes, JPEG picture sizes, preview sizes and sensor orientation. They return empty
 * arrays or 0 when the stream map, the size list or the orientation is missing.
 */
package com.misadex

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.view.SurfaceHolder
import androidx.annotation.RequiresApi
import com.camerakit.type.CameraFlash
import com.camerakit.type.CameraSize

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun CameraCharacteristics.getFlashModes(): Array<CameraFlash> {
    // Check if the flash is supported.
    val flashSupported = get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
    // The availability flag alone decides: true offers OFF, ON, AUTO and TORCH, and false offers
    // none.
    return if (flashSupported!!) {
        arrayOf(CameraFlash.OFF, CameraFlash.ON, CameraFlash.AUTO, CameraFlash.TORCH)
    } else {
        arrayOf()
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun CameraCharacteristics.getPictureSizes(): Array<CameraSize> {
    // Get all available output sizes.
    val info = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
    return if (info != null) {
        // JPEG output sizes are the sizes a still picture can be captured at.
        val sizes = info.getOutputSizes(ImageFormat.JPEG)
        return sizes?.map { CameraSize(it.width, it.height) }?.toTypedArray() ?: arrayOf()
    } else {
        arrayOf()
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun CameraCharacteristics.getPreviewSizes(): Array<CameraSize> {
    // Get all available sizes for the preview class
    val info = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
    return if (info != null) {
        // Sizes are queried by output class rather than by image format, which gives the sizes a
        // SurfaceHolder surface can take.
        val sizes = info.getOutputSizes(SurfaceHolder::class.java)
        return sizes?.map { CameraSize(it.width, it.height) }?.toTypedArray() ?: arrayOf()
    } else {
        arrayOf()
    }
}

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun CameraCharacteristics.getSensorOrientation(): Int {
    // Orientation is in degrees, and a missing key reads as 0.
    return get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
}

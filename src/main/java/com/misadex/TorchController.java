/*
 * Singleton that drives the back camera's flash as a torch through CameraManager. init must run
 * first: it picks the first back-facing camera id that reports a flash unit and registers
 * torchCallback. The callback keeps torchAvailable and torchOn in step with the system's reports
 * for that id. setTorch acts only when that id exists, the torch is available and the requested
 * state differs. If init finds no suitable camera or fails, no callback is registered and setTorch
 * does nothing.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.obdario.control.init.ApplicationBase;

@SuppressLint("NewApi")
@RequiresApi(api = 23)
public class TorchController {
    public CameraManager cameraManager;
    public String cameraId;

    public boolean torchAvailable;
    public boolean torchOn;

    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking.
     */
    public static volatile TorchController instance;

    /**
     * Double-checked: the lock is taken only while instance is null, and the second check stops
     * two threads that both saw null from each creating an instance.
     */
    public static TorchController getInstance() {
        if (instance == null) {
            synchronized (TorchController.class) {
                if (instance == null) {
                    instance = new TorchController();
                }
            }
        }
        return instance;
    }

    @RequiresApi(api = 23)
    public final String findFlashCameraId() throws CameraAccessException {
        // Ids are tried in getCameraIdList order, and the first one with a flash that faces back
        // is returned. A missing flash or facing value counts as no match, and null means no id
        // qualifies.
        for(String id : cameraManager.getCameraIdList()) {
            CameraCharacteristics cameraInfo = cameraManager.getCameraCharacteristics(id);

            Boolean flashAvailable = cameraInfo.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            Integer lensFacing = cameraInfo.get(CameraCharacteristics.LENS_FACING);

            if (flashAvailable != null && flashAvailable
                    && lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return null;
    }

    /**
     * Checks the device feature only; init does not call it, so it says nothing about whether a
     * camera id was found.
     */
    public boolean hasFlashFeature() {
        return  ApplicationBase.instance.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @SuppressLint("NewApi")
    @RequiresApi(api = 23)
    public void init() {
        cameraManager = (CameraManager) ApplicationBase.instance.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = findFlashCameraId();
            // Without an id, or on any Throwable, init returns before registering the callback, so
            // torchAvailable stays false.
            if (cameraId == null) {
                return;
            }
        } catch (Throwable e) {
            return;
        }
        // A null handler makes CameraManager deliver the callbacks on the current thread's looper.
        cameraManager.registerTorchCallback(torchCallback, null);
    }

    public final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        public final void updateAvailability(boolean available) {
            torchAvailable = available;
        }

        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            // Events for other camera ids are ignored; a mode change for this id also marks the
            // torch available.
            if (TextUtils.equals(cameraId, TorchController.this.cameraId)) {
                updateAvailability(true);
                torchOn = enabled;
            }
        }

        @Override
        public void onTorchModeUnavailable(String cameraId) {
            if (TextUtils.equals(cameraId, TorchController.this.cameraId)) {
                updateAvailability(false);
            }
        }
    };

    public void setTorch(boolean torch) {
        // Calls lock on this instance. torchOn is set before setTorchMode, and an exception from
        // it is ignored, so the flag holds the requested state until the callback reports a
        // change. For example, with torchOn true, setTorch(true) changes nothing.
        synchronized (this) {
            if (cameraId != null && torchAvailable) {
                if (torchOn != torch) {
                    torchOn = torch;
                    try {
                        if (cameraManager != null) {
                            cameraManager.setTorchMode(cameraId, torch);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}

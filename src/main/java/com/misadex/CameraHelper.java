/*
 * Holds one camera video manager for the whole process, created lazily on the first getInstance
 * call.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;

import io.agora.capture.video.camera.CameraVideoManager;

public class CameraHelper {
    public static volatile CameraHelper instance;
    public CameraVideoManager cameraManager;
    public Context appContext;
    public CameraHelper(Context context) {
        // Only an application context is kept, so the shared helper holds no activity; the context
        // given on later getInstance calls is ignored.
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }
        cameraManager = CameraVideoManager.create(appContext);
    }

    public static CameraHelper getInstance(Context context) {
        // Double-checked locking on the volatile field means threads that race on first use still
        // build a single helper.
        if (instance == null) {
            synchronized (CameraHelper.class) {
                if (instance == null) {
                    instance = new CameraHelper(context);
                }
            }
        }

        return instance;
    }

    public CameraVideoManager getCameraManager() {
        return cameraManager;
    }

}

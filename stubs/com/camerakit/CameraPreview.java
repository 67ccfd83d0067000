// Stand-in for CameraKit 1.0 (com.camerakit), not served: the preview view and its life-cycle states.
package com.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraPreview extends FrameLayout {

    public enum CameraState {
        CAMERA_OPENING, CAMERA_OPENED, PREVIEW_STARTING, PREVIEW_STARTED, PREVIEW_STOPPING, PREVIEW_STOPPED,
        CAMERA_CLOSING, CAMERA_CLOSED
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

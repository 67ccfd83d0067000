/*
 * Contract for controlling a camera preview, reacting to camera close and registering a size
 * provider.
 */
package com.misadex;

public interface CameraController {
	
	void stopPreview();
	
	void startPreview();

	void onCameraClosed();
	
	void setCameraListener(CameraSizeProvider cameraSizeProvider);
	
}

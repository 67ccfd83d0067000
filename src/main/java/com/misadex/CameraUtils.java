/*
 * Returns the mounting orientation of the first camera that matches a facing value, and falls back
 * to 90 degrees when none matches.
 */
package com.misadex;

import android.hardware.Camera;

public final class CameraUtils {

	public static int getOrientation(int facing, boolean needReset) {
		// With needReset, a getCameraInfo call that fails is logged and skipped, and the search
		// goes on to the next camera.
		if (needReset) {
		        Camera.CameraInfo info =   new Camera.CameraInfo();
		        int index = -1;
		        int numberOfCameras = Camera.getNumberOfCameras();
		  
		        for (int i = 0; i < numberOfCameras; i++) {	
		        	try {
		        	Camera.getCameraInfo(i, info);
		        	if(info.facing == facing){
		        		index = i;
		        		break;
		        	}
		        	}catch(Exception e){
		        		e.printStackTrace();
		        	}
		        }
		        
				// index stays -1 when nothing matched, for example when there are no cameras, so
				// 90 is returned instead of whatever info last held.
				return index < 0 ? 90 : info.orientation;
		        
		} else {
			return getCameraOrientation(facing);
		}

	}

	public static int getCameraOrientation(int facing) {

		Camera.CameraInfo info = new Camera.CameraInfo();

		int numberOfCameras = Camera.getNumberOfCameras();
		int index = -1;
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				index = i;
				break;
			}
		}

		return index < 0 ? 90 : info.orientation;
	}
}

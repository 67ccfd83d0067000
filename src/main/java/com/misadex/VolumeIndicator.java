/*
 * Gesture popup that shows a volume as a percent label and an image level, and works out a new
 * volume from a gesture's percent change.
 */
package com.misadex;

import android.app.Activity;
import android.widget.TextView;

/**
 * used to adjust volumes.
 */

public class VolumeIndicator extends GesturePopup {

    public static final String TAG = VolumeIndicator.class.getSimpleName();
    public float initVolume = 0.0f;
    public VolumeIndicator(Activity activity, float initVolume) {
        super(activity);
        this.initVolume = initVolume;
        // The starting volume is shown as soon as the popup is built.
        updateVolume(this.initVolume);
    }

    public void updateVolume(float volume){
        // The casts truncate, so 45.9 shows as "45%" and level 45.
        gestureText.setText((int)volume + "%");
        gestureImage.setImageLevel((int)volume);
    }

    public float calculateVolume(int changePercent){
        AppLog.debugTag(TAG, "changePercent = " + changePercent + " , initVolume  = " + initVolume);
        // The change is subtracted, then clamped to 0 to 100; initVolume 40 with changePercent -70
        // gives 110, returned as 100.
        float volume = initVolume - changePercent;
        if(volume > 100.0f){
            volume = 100.0f;
        }else if(volume < 0.0f){
            volume = 0.0f;
        }
        return volume;
    }
}

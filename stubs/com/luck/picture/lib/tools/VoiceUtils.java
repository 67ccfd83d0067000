// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: the click sound when an item is picked (the device's key click; the fork's own sound file is not here).
package com.luck.picture.lib.tools;

import android.content.Context;
import android.media.AudioManager;

public class VoiceUtils {

    /** Plays the click only when the picker's click sound is on. */
    public static void playVoice(Context context, boolean enableVoice) {
        if (!enableVoice || context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}

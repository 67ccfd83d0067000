package com.misadex;

import android.media.AudioManager;
import android.net.Uri;

/**
 * The app's sound effects and audio route (SoundPlayer) under the names its callers use: sound
 * types played in a ring mode (playSound, record, reportEvent), stopping them, and whether a
 * headset, the earpiece or the speaker is in use.
 */
public class ConfigManager2 extends SoundPlayer {

    private static ConfigManager2 manager;

    public static synchronized ConfigManager2 getInstance() {
        if (manager == null) {
            manager = new ConfigManager2();
        }
        return manager;
    }

    public static Uri getRawUri(int resId) {
        return rawResourceUri(resId);
    }

    public void play(int type) { playSound(type); }

    public void playSound(int type, int ringMode) { playSoundMode(type, ringMode); }

    public void record(int type, int ringMode) { playSoundMode(type, ringMode); }

    public void reportEvent(int type, int ringMode) { playSoundMode(type, ringMode); }

    public void stopSound() { stop(); }

    public boolean isHeadsetMode() { return isHeadsetConnected(); }

    public boolean isHeadsetOn() { return isHeadsetConnected(); }

    public boolean isHeadsetPlugged() { return isHeadsetConnected(); }

    /** Call audio goes to the earpiece (communication mode, speaker off). */
    public boolean isEarpieceMode() {
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION
                && !audioManager.isSpeakerphoneOn();
    }

    public boolean isHandsetMode() { return isEarpieceMode(); }

    public boolean isReceiverMode() { return isEarpieceMode(); }

    public boolean isSpeakerDisabled() {
        return audioManager != null && !audioManager.isSpeakerphoneOn();
    }

    /** Sound is playing. */
    public boolean isActive() {
        return player != null && player.isPlaying();
    }

    public boolean isEnabled() { return isActive(); }
}

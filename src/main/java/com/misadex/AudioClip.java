package com.misadex;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * One short sound (SoundPlayer's ring, message and gift sounds): a MediaPlayer prepared from a
 * resource or ringtone URI, played once or looping, released when done with. create answers
 * null when the sound can't be opened.
 */
public class AudioClip {

    /** Played as a notification sound; createWithType may name another stream. */
    public static int DEFAULT_TYPE = AudioManager.STREAM_NOTIFICATION;

    private final MediaPlayer player;

    private AudioClip(MediaPlayer player) {
        this.player = player;
    }

    public static AudioClip create(Context context, Uri uri) {
        return createWithType(context, uri, DEFAULT_TYPE);
    }

    /**
     * Prepares synchronously, so the call blocks until the sound is ready. Any exception answers
     * null.
     */
    public static AudioClip createWithType(Context context, Uri uri, int streamType) {
        try {
            MediaPlayer mp = new MediaPlayer();
            // The legacy stream type picks whose volume the sound follows, by default
            // STREAM_NOTIFICATION.
            mp.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mp.setDataSource(context, uri);
            mp.prepare();
            return new AudioClip(mp);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void play() {
        player.start();
    }

    /**
     * After release, play, isPlaying and setLooping throw. Drop the clip instead of reusing it.
     */
    public void release() {
        player.release();
    }
}

package com.misadex;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound at a time (the call ring, a tip sound): a raw resource or a URI, once or in a
 * loop, until stopped. Starting a sound stops the one playing.
 */
public final class AudioPlayer {
    /**
     * The one player shared by all callers. The synchronized methods guard it with the class lock.
     */
    public static MediaPlayer player;

    public static synchronized void playRawResource(Context context, int rawRes, boolean loop) {
        // Stops and releases the current sound first, so only one sound ever plays.
        stopPlayback(context);
        try {
            player = MediaPlayer.create(context.getApplicationContext(), rawRes);
            // MediaPlayer.create answers null when the resource can't be played, leaving player
            // null.
            if (player == null) return;
            player.setLooping(loop);
            player.start();
        } catch (Exception e) {
            player = null;
        }
    }

    public static void play(Context context, int rawRes, boolean loop) {
        playRawResource(context, rawRes, loop);
    }

    /** Plays a sound file or URL; speaker false plays it on the voice-call stream (earpiece). */
    public static synchronized void startUriPlayback(Context context, String uri, boolean loop, boolean speaker) {
        stopPlayback(context);
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(speaker ? AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .build());
            mp.setDataSource(context.getApplicationContext(), Uri.parse(uri));
            mp.setLooping(loop);
            // prepareAsync returns at once, so this call does not block. Playback starts when
            // preparation ends.
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
            // Stored before it is prepared, so a stop in the meantime releases it and it never
            // starts.
            player = mp;
        } catch (Exception e) {
            player = null;
        }
    }

    public static synchronized void stopPlayback(Context context) {
        if (player == null) return;
        // stop throws in some states, such as while preparing. The throw is ignored, so release
        // still runs.
        try {
            player.stop();
        } catch (Exception ignored) {
        }
        player.release();
        player = null;
    }

    public static void stop(Context context) {
        stopPlayback(context);
    }
}

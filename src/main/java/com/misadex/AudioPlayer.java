package com.misadex;

import android.content.Context;

public class AudioPlayer {
    public static void stopPlayback(AudioChatActivity p0) {}

    public static void startUriPlayback(Context p0, String p1, boolean p2, boolean p3) {}

    public static void playRawResource(Context p0, int p1, boolean p2) {}
}

/*
 * Static bodies that take an OnlineAudio instance as self, one for each default method of that
 * interface. Every method shown, including the four update overloads, ignores its arguments and
 * does nothing.
 */
package com.misadex;

import com.zj.OnlineAudio;

/**
 * No-op default implementations of the OnlineAudio interface methods.
 */
public final class OnlineAudioDefaults {

    public static void $default$pauseVideo(OnlineAudio self) {}

    public static void $default$update(OnlineAudio self) {}
    public static void $default$update(OnlineAudio self, boolean enabled) {}
    public static void $default$update(OnlineAudio self, String id) {}
    public static void $default$update(OnlineAudio self, int status) {}

    public static void $default$pauseAudio(OnlineAudio self) {}

    public static void $default$stopAudio(OnlineAudio self) {}

    public static void $default$requestAudioFocus(OnlineAudio self) {}

    public static void $default$releaseAudioFocus(OnlineAudio self) {}

    public static void $default$release(OnlineAudio self) {}
}

package com.misadex;

public class AudioClip {
    public boolean isPlaying() { return false; }

    public void release() {}

    public static int DEFAULT_TYPE;

    public void setLooping(boolean p0) {}

    public void play() {}
}

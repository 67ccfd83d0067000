package com.misadex;

public class AudioEncodeConfig {
    public AudioEncodeConfig(String p0, String p1, int p2, int p3, int p4, int p5) {
    }
}

package com.misadex;

public class AudioCallAdapter {
    public AudioCallAdapter(ChatActionListener p0) {
    }
}

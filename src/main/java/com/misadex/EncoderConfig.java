package com.misadex;

public class EncoderConfig {
    public Object toMediaFormat() { return null; }
}

package com.misadex;

public class FrameResult {
    public Object bitmap;
}

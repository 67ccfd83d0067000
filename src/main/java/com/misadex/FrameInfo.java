package com.misadex;

public class FrameInfo<T> {
}

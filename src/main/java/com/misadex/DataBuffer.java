package com.misadex;

public class DataBuffer {
    public Object readByteArray() { return null; }
}

package com.misadex;

public class DataBuffer {
}

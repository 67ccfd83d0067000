package com.misadex;

public class CodecFinder {
}

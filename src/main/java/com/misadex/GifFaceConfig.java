package com.misadex;

public class GifFaceConfig {
}

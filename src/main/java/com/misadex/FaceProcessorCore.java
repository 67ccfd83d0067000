package com.misadex;

public class FaceProcessorCore {
}

package com.misadex;

public class CodecState {
}

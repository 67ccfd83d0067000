package com.misadex;

public class EncoderConfig {
}

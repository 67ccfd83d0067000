package com.misadex;

public class DefaultEmojiConfig {
}

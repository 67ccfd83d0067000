package com.misadex;

public class EmojiLoader {
}

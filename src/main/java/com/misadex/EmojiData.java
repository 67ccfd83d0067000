package com.misadex;

public class EmojiData {
}

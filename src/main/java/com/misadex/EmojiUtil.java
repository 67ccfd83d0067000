package com.misadex;

public class EmojiUtil {
}

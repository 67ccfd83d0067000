package com.misadex;

public class EmojiTagMap {
    public static void load() {}

    public static int EMOJI_MAP;
}

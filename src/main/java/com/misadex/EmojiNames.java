package com.misadex;

public class EmojiNames {
    public static Object names;
}

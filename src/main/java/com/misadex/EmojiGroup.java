package com.misadex;

public class EmojiGroup {
    public Object getEmojis() { return null; }
}

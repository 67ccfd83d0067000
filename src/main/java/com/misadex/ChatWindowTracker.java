package com.misadex;

public class ChatWindowTracker {
    public static final ChatWindowTracker instance = new ChatWindowTracker();

    public static ChatWindowTracker getInstance() {
        return instance;
    }
    public Object getCurrentChatRef() { return null; }
}

package com.misadex;

public class ChatRowProvider {
    public ChatRowProvider(ChatActionListener p0) {
    }
}

package com.misadex;

public class ChatPanelProvider {
    public ChatPanelProvider(ChatActionListener p0) {
    }
}

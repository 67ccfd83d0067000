package com.misadex;

public class ChatNoticeProvider {
    public ChatNoticeProvider(ChatActionListener p0) {
    }
}

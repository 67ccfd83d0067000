package com.misadex;

public class ChatPresenter {
    public ChatPresenter(AudioChatActivity p0) {
    }
}

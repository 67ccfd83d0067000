package com.misadex;

public class ChatTacitAnswerDelegate {
    public ChatTacitAnswerDelegate(ChatActionListener p0) {
    }
}

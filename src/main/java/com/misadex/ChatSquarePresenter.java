package com.misadex;

public class ChatSquarePresenter {
    public void detachView() {}

    public void requestChatSquareList(String p0, int p1, String p2) {}
}

package com.misadex;

public class ChatRoomListTask {
    public void executeTask(String p0, String p1, String p2) {}
}

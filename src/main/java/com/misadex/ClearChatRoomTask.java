package com.misadex;

public class ClearChatRoomTask {
    public void executeTask() {}
}

package com.misadex;

public class ClearChatRoomTask {
}

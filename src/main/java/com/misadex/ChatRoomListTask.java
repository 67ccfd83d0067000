package com.misadex;

public class ChatRoomListTask {
}

package com.misadex;

public class CloseRoomTask {
}

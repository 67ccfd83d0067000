package com.misadex;

public class CloseRoomTask {
    public void execute(Object p0) {}
}

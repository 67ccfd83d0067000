package com.misadex;

public class FamilyRoomState {
    public boolean getRoomId() { return false; }

    public boolean isChecked() { return false; }
}

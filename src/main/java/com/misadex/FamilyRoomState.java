package com.misadex;

public class FamilyRoomState {
}

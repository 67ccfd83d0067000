package com.misadex;

/**
 * The user's family room as the recent list last saw it: its member count text and the latest
 * air-drop expiry (seconds; it only moves forward).
 */
public class FamilyRoomState {
    public static String memberCount = "";
    public static long airdropExpire = 0L;
}

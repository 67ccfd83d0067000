package com.misadex;

public class AgoraTXHelper {
    public static boolean getInstance() { return false; }
    public boolean isActiveRoomBlockedWithToast() { return false; }
}

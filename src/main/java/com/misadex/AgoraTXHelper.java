package com.misadex;

public class AgoraTXHelper {
    public static final AgoraTXHelper instance = new AgoraTXHelper();

    public static AgoraTXHelper getInstance() {
        return instance;
    }
    public boolean isActiveRoomBlockedWithToast() { return false; }
}

package com.misadex;

public class BlogMessageManager {
    public int getUnreadCount() { return 0; }
}

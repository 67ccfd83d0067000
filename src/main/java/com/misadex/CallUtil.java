package com.misadex;

import com.obdario.chat.entity.RecentMessage;

public class CallUtil {
    public static void updateRecentMessage(RecentMessage p0) {}

    public static void updateStateAndMessage(String p0, int p1, String p2) {}
}

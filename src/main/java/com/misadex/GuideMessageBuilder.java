package com.misadex;

import com.obdario.chat.entity.RecentMessage;

import com.obdario.live.entity.UserExt;

public class GuideMessageBuilder {
    public static int DEFAULT_CONTENT;

    public static RecentMessage build(String p0, String p1, String p2, UserExt p3) { return null; }
}

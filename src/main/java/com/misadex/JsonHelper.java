package com.misadex;

import com.obdario.user.model.UserInfo.MessageTips;

import com.obdario.live.entity.UserExt;

public class JsonHelper {
    public Object fromJson(String p0, Class<UserExt> p1) { return null; }

    public Object toJson(MessageTips p0) { return null; }
}

package com.misadex;

import com.obdario.chat.entity.UserinfoFriendlyBean;

public class FriendlyInfoTask {
    public FriendlyInfoTask(ResultCallback7<UserinfoFriendlyBean> p0, String p1) {
    }
}

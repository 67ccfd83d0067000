package com.misadex;

import com.obdario.promote.bean.KXQInviteResultBean;

public class InviteResultTask {
    public InviteResultTask(ResultCallback7<KXQInviteResultBean> p0, String p1, String p2, String p3) {
    }
}

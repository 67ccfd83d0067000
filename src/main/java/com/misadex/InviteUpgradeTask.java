package com.misadex;

import com.obdario.chat.data.bean.SendResult;

public class InviteUpgradeTask {
    public InviteUpgradeTask(String p0, String p1, ResultCallback7<SendResult> p2) {
    }
}

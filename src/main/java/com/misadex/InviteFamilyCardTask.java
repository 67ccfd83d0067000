package com.misadex;

import com.obdario.chat.entity.InviteFamilyCardBean;

public class InviteFamilyCardTask {
    public InviteFamilyCardTask(ResultCallback7<InviteFamilyCardBean> p0, String p1) {
    }
}

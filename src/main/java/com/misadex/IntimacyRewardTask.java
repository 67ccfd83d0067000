package com.misadex;

import com.obdario.chat.entity.ChatIntimacyRewardBean;
import com.obdario.model.entity.HBaseBean;

public class IntimacyRewardTask {
    public IntimacyRewardTask(ResultCallback7<HBaseBean<ChatIntimacyRewardBean>> p0, String p1) {
    }
}

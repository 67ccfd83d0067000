package com.misadex;

import com.obdario.chat.model.bean.BoomLightCheckBean;

public class BoomLightCheckTask {
    public BoomLightCheckTask(ResultCallback7<BoomLightCheckBean> p0, String p1, String p2, String p3) {
    }
}

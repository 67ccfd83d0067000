package com.misadex;

import com.obdario.chat.model.bean.BoomLightBean;

public class BoomLightTask {
    public BoomLightTask(ResultCallback7<BoomLightBean> p0, String p1, String p2, String p3) {
    }
}

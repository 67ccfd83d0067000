package com.misadex;

import com.obdario.chat.entity.AccostCountBean;

public class AccostCountTask {
    public AccostCountTask(ResultCallback7<AccostCountBean> p0) {
    }
}

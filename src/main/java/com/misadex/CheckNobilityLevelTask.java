package com.misadex;

import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;

public class CheckNobilityLevelTask {
    public CheckNobilityLevelTask(ResultCallback7<CheckNobilityLevelBean> p0, NoblePriceBean p1, String p2, String p3) {
    }

    public void execute() {}
}

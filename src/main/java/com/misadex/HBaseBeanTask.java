package com.misadex;

import com.obdario.model.entity.HBaseBean;

public class HBaseBeanTask {
    public HBaseBeanTask(ResultCallback7<HBaseBean<String>> p0, String p1, String p2, boolean p3) {
    }
}

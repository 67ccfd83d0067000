package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

public class CommonTagTask3 {
    public CommonTagTask3(ResultCallback7<HBaseBean<CommonTagBean>> p0, String p1, String p2) {
    }
}

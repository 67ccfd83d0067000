package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

public class CommonTagTask7 {
    public CommonTagTask7(ResultCallback7<HBaseBean<CommonTagBean>> p0, String p1, String p2, String p3) {
    }
}

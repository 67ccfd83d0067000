package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

public class FetchCommonTagTask {
    public FetchCommonTagTask(ResultCallback7<CommonTagBean> p0, String p1, String p2, String p3, String p4, String p5, String p6, String p7) {
    }
}

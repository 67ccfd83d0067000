package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

public class AccostListTask {
    public AccostListTask(ResultCallback7<KXQAccostRequestListBean> p0, String p1, String p2, String p3) {
    }

    public void execute() {}
}

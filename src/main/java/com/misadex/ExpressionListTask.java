package com.misadex;

import com.obdario.express.data.bean.ExpressBean;

public class ExpressionListTask {
    public ExpressionListTask(String p0, String p1, ResultCallback7<ExpressBean> p2) {
    }
}

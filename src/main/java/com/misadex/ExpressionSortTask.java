package com.misadex;

import com.obdario.express.data.bean.ExpressBean;
import java.util.LinkedList;

public class ExpressionSortTask {
    public ExpressionSortTask(LinkedList<String> p0, ResultCallback7<ExpressBean> p1) {
    }
}

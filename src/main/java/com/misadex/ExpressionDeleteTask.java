package com.misadex;

import com.obdario.express.data.bean.ExpressBean;
import java.util.LinkedList;

public class ExpressionDeleteTask {
    public ExpressionDeleteTask(LinkedList<String> p0, ResultCallback7<ExpressBean> p1) {
    }
}

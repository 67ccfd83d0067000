package com.misadex;

import com.obdario.dynamic.bean.DynamicResult;
import java.util.List;

public class DynamicPublishTask {
    public DynamicPublishTask(String p0, int p1, int p2, String p3, List<String> p4, String p5, String p6, ResultCallback7<DynamicResult> p7) {
    }
}

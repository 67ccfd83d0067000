package com.misadex;

import com.obdario.chat.data.bean.GuardianInfoResult;

public class GuardianInfoTask {
    public GuardianInfoTask(ResultCallback7<GuardianInfoResult> p0, String p1) {
    }
}

package com.misadex;

import com.obdario.chat.data.bean.IntimacySpaceResult;

public class IntimacySpaceTask {
    public IntimacySpaceTask(ResultCallback7<IntimacySpaceResult> p0, String p1) {
    }
}

package com.misadex;

import com.obdario.more.entity.ChangeMobileConfBean;

public class ChangeMobileTask {
    public ChangeMobileTask(ResultCallback7<ChangeMobileConfBean> p0) {
    }
}

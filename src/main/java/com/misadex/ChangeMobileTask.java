package com.misadex;

import com.obdario.more.entity.ChangeMobileConfBean;

public class ChangeMobileTask {
    public ChangeMobileTask(TaskCallback<ChangeMobileConfBean> p0) {
    }
}

package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

public class CharmListMoreTask {
    public CharmListMoreTask(ResultCallback7<KXQTuhaoCharmBean> p0) {
    }
}

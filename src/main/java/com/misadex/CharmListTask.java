package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

public class CharmListTask {
    public CharmListTask(ResultCallback7<KXQTuhaoCharmBean> p0) {
    }
}

package com.misadex;

import com.obdario.common.entity.IntimacyAchievementDescBean;
import com.obdario.model.entity.HBaseBean;

public class IntimacyAchievementTask {
    public IntimacyAchievementTask(String p0, ResultCallback7<HBaseBean<IntimacyAchievementDescBean>> p1) {
    }
}

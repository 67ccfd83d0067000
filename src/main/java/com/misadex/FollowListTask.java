package com.misadex;

import com.obdario.family.entity.FamilyFollowBean;

public class FollowListTask {
    public FollowListTask(ResultCallback7<FamilyFollowBean> p0, String p1, String p2) {
    }
}

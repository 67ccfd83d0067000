package com.misadex;

import com.obdario.nearby.entity.AddComFollowBean;

public class AddFollowRequest {
    public AddFollowRequest(ResultCallback7<AddComFollowBean> p0, String p1, String p2, String p3) {
    }
}

package com.misadex;

import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.model.entity.HBaseBean;

public class JoinRoomTask {
    public JoinRoomTask(String p0, String p1, String p2, String p3, ResultCallback7<HBaseBean<LiveRoomJoinCheckBean>> p4) {
    }
}

package com.misadex;

import com.obdario.chat.entity.GameInfoEntity;

public class InviteGameTask {
    public InviteGameTask(String p0, String p1, String p2, String p3, String p4, String p5, ResultCallback7<GameInfoEntity> p6) {
    }
}

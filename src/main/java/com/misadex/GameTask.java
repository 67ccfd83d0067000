package com.misadex;

import com.obdario.chat.entity.GameEntity;

public class GameTask {
    public GameTask(String p0, String p1, ResultCallback7<GameEntity> p2) {
    }
}

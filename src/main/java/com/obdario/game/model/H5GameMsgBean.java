/*
 * Serializable pairing of a GameEntity.Game with a message id, both in public fields that the
 * getters and setters also read and write.
 */
package com.obdario.game.model;

import com.obdario.chat.entity.GameEntity;

import java.io.Serializable;

public class H5GameMsgBean implements Serializable {
    public GameEntity.Game game;
    public String msgId;

    public GameEntity.Game getGame() {
        return game;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setGame(GameEntity.Game game) {
        this.game = game;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}

/*
 * Pairs a user id with a message id as two public strings with plain accessors, so both travel
 * together as one serializable value.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

/**
 * 消息
 */
public class MsgUserData implements Serializable {

   public String userId;
   public String msgId;


    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Carries a friend id, a message text and that friend's UserExt together as one Serializable
 * value. The accessors only read and write the public fields, so any of them may be null.
 */
package com.obdario.chat.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class GoodNumSelectedBean implements Serializable {

    public String friend_id;
    public String msg_text;

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public UserExt userExt;

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

}

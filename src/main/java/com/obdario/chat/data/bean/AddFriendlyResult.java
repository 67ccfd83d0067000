/*
 * Holds a friendly value and a friend's user id, both as strings, with getters and setters;
 * friendly is text, so parse it before any arithmetic.
 */
package com.obdario.chat.data.bean;

import java.io.Serializable;

public class AddFriendlyResult implements Serializable {

    public String friendly;
    public String friend_userid;

    public String getFriendly() {
        return friendly;
    }

    public void setFriendly(String friendly) {
        this.friendly = friendly;
    }

    public String getFriend_userid() {
        return friend_userid;
    }

    public void setFriend_userid(String friend_userid) {
        this.friend_userid = friend_userid;
    }
}

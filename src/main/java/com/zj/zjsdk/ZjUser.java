/*
 * Holds a user's id, name, avatar and ext strings in public mutable fields. Any field a
 * constructor doesn't set stays null, and the no-argument form sets none.
 */
package com.zj.zjsdk;

public class ZjUser {

    public ZjUser(String userID, String userName, String userAvatar, String ext) {
        this(userID, userName, userAvatar);
        this.ext = ext;
    }

    public ZjUser(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }

    public ZjUser() {
    }

    public String userID;
    public String ext;
    public String userName;
    public String userAvatar;
}

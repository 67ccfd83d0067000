/*
 * Holds one per-chat setting as an int that starts at 0 and is read and written through its getter
 * and setter.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class ChatSettingBean implements Serializable {

    /**
     * 是否隐身
     */
    public int user_count_invisible = 0;

    public int getUser_count_invisible() {
        return user_count_invisible;
    }

    public void setUser_count_invisible(int user_count_invisible) {
        this.user_count_invisible = user_count_invisible;
    }
}

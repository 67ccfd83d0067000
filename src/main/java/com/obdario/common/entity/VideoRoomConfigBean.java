/*
 * Holds admin_icon and join_room_type, both Strings. join_room_type starts as "1", so an instance
 * from the no-argument constructor carries that code until it is replaced.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 视频房间配置实体类
 */
public class VideoRoomConfigBean implements Serializable {

    public String admin_icon;
    public String join_room_type = "1";

    /**
     * Declares the no-argument constructor; the field initializer for join_room_type still runs
     * when it is called.
     */
    public VideoRoomConfigBean() {
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public String getJoin_room_type() {
        return join_room_type;
    }

    public void setJoin_room_type(String join_room_type) {
        this.join_room_type = join_room_type;
    }

}

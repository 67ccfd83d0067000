package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * A chat room member's current status as the server answers it: the user's avatar and nickname,
 * role in the room and whether the user is forbidden to speak (info).
 */
public class RoomUserStatusBean extends BaseBean implements Serializable {

    /**
     * Null until the answer carries it, so check it before reading the member's fields.
     */
    public DataBean info;

    public DataBean getInfo() {
        return info;
    }

    public void setInfo(DataBean info) {
        this.info = info;
    }

    public static class DataBean implements Serializable {
        public String userid;
        public String avatar;
        public String nickname;
        public String role;
        /**
         * role and forbidden_status stay text as answered. They are not parsed numbers, so compare
         * them as strings.
         */
        public String forbidden_status;

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole() {
            return role;
        }

        public String getForbidden_status() {
            return forbidden_status;
        }
    }
}

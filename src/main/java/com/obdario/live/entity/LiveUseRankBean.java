/*
 * Wraps a ranking result in three independent fields. The first is a list of LiveUsersEntity rows.
 * The second is a separate LiveUsersEntity for the current user's own entry. The third is a
 * DefaultInfoBean holding an image and text. Nothing links my_rank to list: it is not looked up in
 * the list, so the two can disagree.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveUseRankBean implements Serializable {

    public List<LiveUsersEntity> list;

    public LiveUsersEntity my_rank;

    public DefaultInfoBean default_info;

    public DefaultInfoBean getDefault_info() {
        return default_info;
    }

    public List<LiveUsersEntity> getList() {
        return list;
    }

    public LiveUsersEntity getMy_rank() {
        return my_rank;
    }

    public void setDefault_info(DefaultInfoBean default_info) {
        this.default_info = default_info;
    }

    public void setList(List<LiveUsersEntity> list) {
        this.list = list;
    }

    public void setMy_rank(LiveUsersEntity my_rank) {
        this.my_rank = my_rank;
    }

    /**
     * This is a plain pair of image and text strings with no checks or derived values.
     */
    public static class DefaultInfoBean implements Serializable {

        public String img;
        public String text;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

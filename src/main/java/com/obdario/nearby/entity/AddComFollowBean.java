/*
 * Result of a follow request, built on CommonTagBean: the followed user's id, whether that user
 * already follows back, kept as a string, and an untyped obj slot for whatever the caller carries
 * along.
 */
package com.obdario.nearby.entity;

import com.obdario.me.model.bean.CommonTagBean;

import java.io.Serializable;

/**
 * 添加关注实体类
 */

public class AddComFollowBean extends CommonTagBean implements Serializable {

    /**
     * 对方是否已经关注自己 true-已关注，false-未关注
     */
    public String isfollowed;

    /**
     * 被关注的用户ID
     */
    public String followUserId;

    /**
     * Untyped slot; a value stored here must itself be Serializable for this bean to survive Java
     * serialization.
     */
    public Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getIsfollowed() {
        return isfollowed;
    }

    public void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public String getFollowUserId() {
        return followUserId;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }
}

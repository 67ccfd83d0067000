/*
 * Holds one per-user local settings row extending DBEntity, keyed by a Long _id, with a userid and
 * a single popup setting stored as String; fields are public and the getters and setters copy them
 * without checks.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 本地用户配置表
 */
public class UserLocalEntity extends DBEntity {

    /**本地主键id*/
    public Long _id;
    /**用户userid*/
    public String userid;
    /**是否关闭消息退出弹窗*/
    public String isShowMessagePopup;

    public UserLocalEntity() {
    }

    /**
     * The popup setting is a String, so its on and off states are text compared by callers, not a
     * boolean.
     */
    public UserLocalEntity(Long _id, String userid, String isShowMessagePopup) {
        this._id = _id;
        this.userid = userid;
        this.isShowMessagePopup = isShowMessagePopup;
    }

    public String getIsShowMessagePopup() {
        return isShowMessagePopup;
    }

    public void setIsShowMessagePopup(String isShowMessagePopup) {
        this.isShowMessagePopup = isShowMessagePopup;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}

/*
 * Holds one per-user chat setting row extending DBEntity: a Long _id, the userid, a lock flag and
 * an unlock count, all kept as public String or Long fields with plain accessors.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 用户与用户聊天配置表
 */
public class UserMsgConfigEntity extends DBEntity {

    public Long _id;
    //用户userid
    public String userid;
    //是否锁定
    public String islock;
    //解锁聊天数
    public String unlockNum;

    public UserMsgConfigEntity() {
    }

    public UserMsgConfigEntity(Long _id, String userid, String islock, String unlockNum) {
        this._id = _id;
        this.userid = userid;
        this.islock = islock;
        this.unlockNum = unlockNum;
    }

    public String getIslock() {
        return islock;
    }

    public void setIslock(String islock) {
        this.islock = islock;
    }

    /**
     * The unlock count is returned as the stored String; callers needing a number must parse it
     * and handle null or non-numeric text themselves.
     */
    public String getUnlockNum() {
        return unlockNum;
    }

    public void setUnlockNum(String unlockNum) {
        this.unlockNum = unlockNum;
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

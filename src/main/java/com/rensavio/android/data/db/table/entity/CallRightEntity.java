/*
 * Row recording, for one user id, that user's call permission toward the current user and whether
 * a wave has been received. Both flags are ints with defaults: right is 1 and ifFlicked is 0.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 用户对我的呼叫权限
 */
public class CallRightEntity extends DBEntity {
    /**
     * 主键
     */
    public Long _id;

    /**
     * 用户ID
     */
    public String userid;

    /**
     * 对我的呼叫权限
     */
    public int right=1;

    /**
     * 是否已被挥手
     */
    public int ifFlicked=0;

    public int getIfFlicked() {
        return ifFlicked;
    }

    public int getRight() {
        return right;
    }

    public String getUserid() {
        return userid;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * The parameter is named if_flicked but sets the ifFlicked field.
     */
    public void setIfFlicked(int if_flicked) {
        this.ifFlicked = if_flicked;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
    /**
     * Keeps the defaults of right = 1 and ifFlicked = 0. Only _id and userid start null.
     */
    public CallRightEntity(){}

    /**
     * Both flags come from the arguments, so the defaults of 1 and 0 do not apply here.
     */
    public CallRightEntity(Long _id, String userid, int right, int ifFlicked) {
        this._id = _id;
        this.userid = userid;
        this.right = right;
        this.ifFlicked = ifFlicked;
    }
}

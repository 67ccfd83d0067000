/*
 * Extends BaseBean with a followUserId String and an untyped Object obj, both null until set.
 * Readers must cast obj to whatever type was stored in it, and serialization succeeds only when
 * that object is itself serializable.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 取消关注的返回bean
 */
public class DelfollowBean extends BaseBean implements Serializable {

    public String followUserId;
    public Object obj;

    public String getFollowUserId() {
        return followUserId;
    }

    public Object getObj() {
        return obj;
    }

    public void setFollowUserId(String followUserId) {
        this.followUserId = followUserId;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}

package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of taking a user off the blacklist: the message to show, and the user it was for (set by
 * the caller).
 */
public class RemoveBlackListBean extends BaseBean {
    public String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

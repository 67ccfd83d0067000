package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The answer of taking a user off the blacklist: the message to show, and the user it was for (set by
 * the caller).
 */
public class RemoveBlackListBean extends BaseBean {
    public String content;
    public String userId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

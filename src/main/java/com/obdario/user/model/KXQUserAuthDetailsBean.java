/*
 * Serializable record of one user verification detail, holding a time, a description and a title
 * as plain strings read and written through getters and setters.
 */
package com.obdario.user.model;

import java.io.Serializable;

/**
 * 用户认证详情
 * */
public class KXQUserAuthDetailsBean implements Serializable {

    /**
     * 时间
     * */
    public String dateline;
    /**
     * 描述
     * */
    public String desc;
    /**
     * 标题
     * */
    public String title;

    /**
     * dateline is returned as stored text; any date parsing or formatting is up to the caller.
     */
    public String getDateline() {
        return dateline;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Server reply for the comments on a story, with plain accessors on top of BaseBean.
 */
package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * A page of comments on a love story, with the story's slogan.
 */
public class LoveHistoryCommentListResult extends BaseBean {

    /**
     * The comments of this page, in the order the server sent them.
     */
    public List<com.rensavio.obdario.history.model.LoveHistoryCommentEntity> data;
    /**
     * Text shown with the list, returned as sent.
     */
    public String slogan;

    public List<com.rensavio.obdario.history.model.LoveHistoryCommentEntity> getData() {
        return data;
    }

    public void setData(List<com.rensavio.obdario.history.model.LoveHistoryCommentEntity> data) {
        this.data = data;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}

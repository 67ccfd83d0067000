package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.List;

/**
 * A page of love story posters, the cursor (timestamp) of the next page, and the id of a comment just sent.
 */
public class LoveHistoryResult extends BaseBean {

    public List<com.rensavio.obdario.history.model.LoveHistoryPosterEntity> data;
    /**
     * Pass this back when asking for the next page.
     */
    public String timestamp;
    /**
     * Carried in the same reply type as the poster pages.
     */
    public String comment_id;

    public List<com.rensavio.obdario.history.model.LoveHistoryPosterEntity> getData() {
        return data;
    }

    public void setData(List<com.rensavio.obdario.history.model.LoveHistoryPosterEntity> data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}

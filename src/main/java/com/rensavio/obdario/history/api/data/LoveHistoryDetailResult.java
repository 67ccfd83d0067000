/*
 * Server reply for one story, with plain accessors on top of BaseBean.
 */
package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * One love story and what it is shared with.
 */
public class LoveHistoryDetailResult extends BaseBean {

    /**
     * The story itself.
     */
    public com.rensavio.obdario.history.model.LoveHistoryPosterEntity data;
    /**
     * The sharing details sent with the story; null if the reply carried none.
     */
    public com.rensavio.obdario.commonlibrary.bean.ShareBean share;

    public com.rensavio.obdario.history.model.LoveHistoryPosterEntity getData() {
        return data;
    }

    public void setData(com.rensavio.obdario.history.model.LoveHistoryPosterEntity data) {
        this.data = data;
    }

    public com.rensavio.obdario.commonlibrary.bean.ShareBean getShare() {
        return share;
    }

    public void setShare(com.rensavio.obdario.commonlibrary.bean.ShareBean share) {
        this.share = share;
    }
}

/*
 * Carries a list of HistoryVideoPicModel entries plus a long startTime on top of BaseBean, with
 * getters and setters.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.HistoryVideoPicModel;

import java.util.List;

public class ChatPicVideoHistoryResult extends BaseBean {
    public List<HistoryVideoPicModel> historyVideoPicModels;
    /**
     * A long that reads 0 when never set, which looks the same as an explicit zero.
     */
    public long startTime;

    public List<HistoryVideoPicModel> getHistoryVideoPicModels() {
        return historyVideoPicModels;
    }

    public void setHistoryVideoPicModels(List<HistoryVideoPicModel> historyVideoPicModels) {
        this.historyVideoPicModels = historyVideoPicModels;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}

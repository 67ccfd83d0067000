/*
 * View contract for ChatHistoryPresenter that receives history picture models with a time value.
 */
package com.misadex;

import com.obdario.common.entity.HistoryVideoPicModel;

import java.util.List;

public interface HistoryVideoPicView extends ViewContract<ChatHistoryPresenter> {
    void showHistoryPics(List<HistoryVideoPicModel> list, long time);
}

package com.misadex;

import com.rensavio.obdario.history.model.LoveHistoryPosterEntity;

import java.util.List;

/**
 * View that receives the poster list, or an error message when loading fails.
 */
public interface LoveHistoryPosterView extends ViewContract<LoveHistoryPresenter> {

    /**
     * 海报结果
     *
     * @param list postEntity
     * @param msg errMsg
     */
    void onPostersLoaded(List<LoveHistoryPosterEntity> list, String msg);
}

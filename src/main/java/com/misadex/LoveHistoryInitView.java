package com.misadex;

import com.rensavio.obdario.history.model.LoveHistoryInitEntity;

/**
 * View of the love-story list screen: receives the module's start data.
 */
public interface LoveHistoryInitView extends ViewContract<LoveHistoryPresenter> {
    /**
     * Receives the module's start data loaded by LoveHistoryPresenter.refresh.
     */
    void showPosterInfo(LoveHistoryInitEntity data);
}

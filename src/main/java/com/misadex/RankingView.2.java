/*
 * Ranking view contract bound to RankingPresenter, adding a single onViewReady callback.
 */
package com.misadex;

public interface RankingView extends ViewContract<RankingPresenter> {

    void onViewReady();
}

/*
 * Declares the contract of a ranking list view: requests, page loads, cached lookups, ranking
 * types and refresh.
 */
package com.misadex;

import com.obdario.ranking.entity.RankingListType;

import java.util.List;

public interface RankingView extends BaseListView {
    void requestRanking(String type, String unionId, int type2, int clear);

    /**
     * The argument order differs from requestRanking: here clear comes before type2.
     */
    void loadRankingPage(String type, String unionId, int clear, int type2);

    List getCachedRanking(String type, String unionId);

    List<RankingListType> getRankingListTypes();

    void refresh();
}

package com.misadex;

/** Loads the pages of a room's leaderboards for a RankListView. */
public interface RankListPresenter {
    /**
     * offset and pageSize pick the page. Results come back through the view's onDataLoaded or
     * onError.
     */
    void loadRankList(String roomId, String type, int offset, int pageSize);
}

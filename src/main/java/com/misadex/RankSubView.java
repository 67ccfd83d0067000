package com.misadex;

import java.util.List;

/** A leaderboard page as its presenter sees it. */
public interface RankSubView {
    void setPresenter(RankSubPresenter presenter);

    /** A page of the list for a board type (RankingUser or RankFamilyUser rows). */
    void onRankListLoaded(String type, List dataList);

    /**
     * Called when a page request fails.
     */
    void onDataEvent(ApiError apiError);
}

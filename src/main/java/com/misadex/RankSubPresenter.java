package com.misadex;

import java.util.List;

/** Loads a leaderboard's pages for a RankSubView. */
public interface RankSubPresenter {
    void start();

    void loadRankList(String parentType, String type, int offset, int pageSize);

    /** The first page saved by the last load of this board, or null. */
    List getCachedList(String parentType, String type);

    /**
     * This drops the view, so loads that are still running report to nobody.
     */
    void release();
}

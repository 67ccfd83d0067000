package com.misadex;

import com.obdario.ranking.entity.RankingListType;

import java.util.List;

/** The leaderboard screen's board types (tabs and their sub-boards). */
public interface RankIndexPresenter {
    void start();

    /** Fetches the board types again; the view is told through reloadRankList. */
    void loadRankList();

    /** The board types saved by the last config (ranklist_type), or null. */
    List<RankingListType> getRankListTypes();

    /**
     * After stop the view is dropped, so a reload that is still pending no longer reaches it.
     */
    void stop();
}

package com.misadex;

/** The leaderboard screen as its presenter sees it. */
public interface RankIndexView {
    /**
     * The presenter's constructor calls this.
     */
    void setPresenter(RankIndexPresenter presenter);

    /** The board types have been loaded again: show them. */
    void reloadRankList();

    void onDataEvent(ApiError apiError);
}

package com.misadex;

import com.obdario.ranking.entity.RankingUserEntity;

import java.util.List;

/** A room's leaderboard page as its presenter sees it. */
public interface RankListView {
    void setPresenter(RankListPresenter presenter);

    /** A page of the room's board of this type. */
    void onDataLoaded(String type, List<RankingUserEntity> rankings);

    /**
     * Called instead of onDataLoaded when the room's board request fails.
     */
    void onError(ApiError apiError);
}

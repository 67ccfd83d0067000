/*
 * View contract that receives a ranking user list together with the request type it belongs to.
 */
package com.misadex;

import com.obdario.ranking.entity.RankingUserEntity;

import java.util.List;

public interface RankingListView extends ViewContract<RankingView> {

    void showRankingList(String requestType, List<RankingUserEntity> list);
}

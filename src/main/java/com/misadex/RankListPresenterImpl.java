package com.misadex;

import com.obdario.chatroom.entity.bean.RankListResult;
import com.obdario.ranking.entity.RankingUserEntity;

import java.util.ArrayList;
import java.util.List;

/** Pages of a room's leaderboard (room_ranklist.php through RankListTask), handed to the view. */
public class RankListPresenterImpl implements RankListPresenter {
    public RankListView view;

    public RankListPresenterImpl(RankListView view) {
        this.view = view;
        // The view is wired to this presenter in the constructor, so it must not be null.
        view.setPresenter(this);
    }

    @Override
    public void loadRankList(String roomId, final String type, int offset, int pageSize) {
        new RankListTask(roomId, type, offset, pageSize, new ResultCallback7<RankListResult>() {
            @Override
            public void onSuccess(RankListResult result) {
                // The view removes the first page's top entry from the list, so it gets its own copy.
                List<RankingUserEntity> rankings = new ArrayList<>();
                // Null data gives an empty list, so the view always receives a list.
                if (result.getData() != null) {
                    rankings.addAll(result.getData());
                }
                // type is captured so the view knows which board this page belongs to.
                view.onDataLoaded(type, rankings);
            }

            @Override
            public void onFailure(ApiError apiError) {
                view.onError(apiError);
            }
        }).execute();
    }
}

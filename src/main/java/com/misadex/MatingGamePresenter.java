/*
 * Presenter that loads the game list for a type, orders it by sort value and hands it to a
 * MatingGameListener view. The constructor registers itself with the view through setPresenter.
 * release clears the view so later callbacks do nothing. Success delivers result.data to
 * onMatingGameResult, and failure passes the ApiError to attachView.
 */
package com.misadex;

import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MatingGamePresenter implements MatingGameView {
    public MatingGameListener view;

    public MatingGamePresenter(MatingGameListener view) {
        this.view = view;
        view.setPresenter(this);
    }


    @Override
    public void start() {
    }

    @Override
    public void release() {
        // Both callbacks check view for null, so clearing it here drops results from tasks still
        // running.
        this.view = null;
    }

    @Override
    public void loadGameList(String type) {
        // The task is built with the callback and type, and started with no string parameters.
        new MatingGameResultTask(new ResultCallback7<MatingGameResultData>() {
            @Override
            public void onSuccess(MatingGameResultData result) {
                if (view != null) {
                    MatingGameResultData.DataBean data = result.data;
                    if (data != null) {
                        List<MatingGameListEntity> game_list = data.game_list;

                        // The list inside result.data is sorted in place, so the view receives it
                        // ordered; a null or empty list is passed on as it is.
                        if(ObjectUtils.isNotEmpty(game_list)){
                            // Sorts in place by ascending sort value. Equal values compare as 0,
                            // so their original order is kept.
                            Collections.sort(game_list, new Comparator<MatingGameListEntity>() {
                                @Override
                                public int compare(MatingGameListEntity matingGameListEntity, MatingGameListEntity to) {
                                    // For sort values 5 and 2 this returns 1, which places the
                                    // item with 2 first.
                                    if(matingGameListEntity.getSort() > to.getSort()){
                                        return 1;
                                    }
                                    if(matingGameListEntity.getSort() < to.getSort()){
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                        }

                        view.onMatingGameResult(result.data);


                    }
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (view != null) {
                    view.attachView(apiError);
                }
            }
        }, type).executeTask(new String[0]);
    }


}

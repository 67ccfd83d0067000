package com.misadex;

import com.obdario.common.entity.SmRecmdListBean;

/**
 * Pages of the recommended expressions (the expression panel's recommend tab): each request
 * (offset, page size) goes to the view as the list or as the error. Dropped views are not told.
 */
public class RecommendListPresenter implements DimensionsListener {
    public RecommendListView view;

    public RecommendListPresenter(RecommendListView view) {
        this.view = view;
        // The presenter registers itself in its constructor, so view must not be null here.
        view.setPresenter(this);
    }

    /** Loads the page of pageSize items at offset. */
    @Override
    public void onDimensionsChanged(int offset, int pageSize) {
        new RecommendListTask(offset, pageSize, new ResultCallback7<SmRecmdListBean>() {
            @Override
            public void onSuccess(SmRecmdListBean data) {
                // The answer can arrive after detachView; view is then null and the answer is
                // dropped.
                if (view != null) {
                    view.showRecommendList(data);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (view != null) {
                    view.attachView(apiError);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void detachView() {
        view = null;
    }
}

package com.misadex;

import com.obdario.more.entity.MyNobleBean;

/**
 * The noble-purchase result screen's presenter: loads the bought noble level (get_nobility) and
 * hands it to the view; it sets itself as the view's presenter.
 */
public class BuyNoblePresenter implements StringResultCallback {
    public NobleListView view;

    public BuyNoblePresenter(NobleListView view) {
        this.view = view;
        // The view gets this presenter during the constructor, before construction is finished.
        view.setPresenter(this);
    }

    @Override
    public void onResult(String level) {
        // Each result starts a new request, and earlier requests are not cancelled.
        new NobleFetchTask(level, new ResultCallback7<MyNobleBean>() {
            @Override
            public void onSuccess(MyNobleBean bean) {
                // The view is checked because release may clear it before the answer comes.
                // Results that arrive after release are dropped.
                if (view != null) {
                    view.showNoble(bean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        }).execute();
    }

    @Override
    public void release() {
        view = null;
    }
}

/*
 * Presenter that registers itself on a CharmView and loads charm data through async tasks.
 * showLoading runs CharmListTask and passes the result to onCharmDetailLoaded. hideLoading runs
 * CharmListMoreTask and passes its result to onCharmDetailUpdated. Both tasks report failures
 * through onEvent.
 */
package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

public class CharmListPresenter implements PageListView {

    public CharmView model;

    public CharmListPresenter(CharmView model) {
        this.model = model;
        // The view receives a back-reference here, so it can drive the presenter as soon as
        // construction finishes.
        this.model.setPresenter(this);
    }

    @Override
    public void detachView() {
        // Clearing the view makes any task that finishes later drop its result, because every
        // callback checks for null first.
        model = null;
    }

    @Override
    public void showLoading() {
        new CharmListTask(new ResultCallback7<KXQTuhaoCharmBean>() {
            @Override
            public void onSuccess(KXQTuhaoCharmBean data) {
                // The task can complete after detachView, so the result is delivered only while a
                // view is still attached.
                if (model != null) {
                    model.onCharmDetailLoaded(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (model != null) {
                    model.onEvent(error);
                }
            }
        }).execute();
    }

    @Override
    public void hideLoading() {
        new CharmListMoreTask(new ResultCallback7<KXQTuhaoCharmBean>() {
            @Override
            public void onSuccess(KXQTuhaoCharmBean data) {
                if (model != null) {
                    model.onCharmDetailUpdated(data);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (model != null) {
                    model.onEvent(error);
                }
            }
        }).execute();
    }

    @Override
    public void start() {

    }
}

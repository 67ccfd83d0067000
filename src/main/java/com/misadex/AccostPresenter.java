/*
 * Presenter bound to an AccostView that loads the accost list on refresh and, for each incoming
 * accost message, runs a user-tag request before telling the view the message was checked. Every
 * callback checks the view field first, so results that arrive after detachView has nulled it are
 * dropped.
 */
package com.misadex;

import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.more.entity.AccostListPageBean;

public class AccostPresenter implements AccostMessageListener {
    public AccostView view;

    public AccostPresenter(AccostView view) {
        this.view = view;
        // The presenter registers itself with the view during construction, so the view holds this
        // reference as soon as the constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Clearing the view turns any pending loader or tag callbacks into no-ops.
        view = null;
    }

    @Override
    public void onAccostRefresh() {
        new AccostListLoader(new ResultCallback7<AccostListPageBean>() {
            @Override
            public void onSuccess(AccostListPageBean accostListPageBean) {
                if (view != null) {
                    view.showAccostList(accostListPageBean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        }).execute();
    }

    @Override
    public void onAccostMessage(String userId, ChatAccostMessageBean message) {
        // A null message returns early because its id is needed for the tag request.
        if (message == null) {
            return;
        }
        new UserTagTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean commonTagBean) {
                if (view != null) {
                    // The view receives the original userId and message, not the fetched tag bean;
                    // the bean only signals success.
                    view.onAccostMessageChecked(userId, message);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        },userId,message.getId()).execute();
    }

}

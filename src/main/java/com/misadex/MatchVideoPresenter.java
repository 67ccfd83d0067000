package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.match.entity.MatchCallConfigBean;
import com.obdario.model.entity.HBaseBean;

/**
 * Presenter of the video match screen: loads the match config (video_match_config), starts
 * matching (video_match_fate_start) and stops it (video_match_fate_end with the reason as
 * comefrom). It sets itself as the view's presenter when made; after detachView, answers still
 * arriving are dropped.
 */
public class MatchVideoPresenter {
    public MatchVideoContract view;
    /** True from a successful start until stopMatch. */
    public boolean matching = false;

    public MatchVideoPresenter(MatchVideoContract view) {
        this.view = view;
        // The view gets its presenter as soon as it is made; view must not be null here.
        view.setPresenter(this);
    }

    public void loadMatchConfig(final String comeFrom) {
        // Every callback checks view, since detachView may run before the answer arrives.
        if (view != null) {
            view.onRequestStart();
        }
        new MatchCallConfigTask(comeFrom, new ResultCallback7<HBaseBean<MatchCallConfigBean>>() {
            @Override
            public void onSuccess(HBaseBean<MatchCallConfigBean> result) {
                if (view != null) {
                    // Finish comes first, so the view ends its loading state before it shows the
                    // config or the error.
                    view.onRequestFinish();
                    view.onMatchConfigLoaded(result.getData(), comeFrom);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestFinish();
                    view.onError(error);
                }
            }
        }).execute();
    }

    public void startMatch() {
        new FetchHBaseBeanTask(new ResultCallback7<HBaseBean<BaseBean>>() {
            @Override
            public void onSuccess(HBaseBean<BaseBean> result) {
                // matching is updated even after detachView, so isMatching stays accurate for a
                // later stopMatch.
                matching = true;
                if (view != null) {
                    view.onStartSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                matching = false;
                if (view != null) {
                    // The error is shown before the start is reported failed; startMatch sends no
                    // onRequestStart or onRequestFinish.
                    view.onError(error);
                    view.onStartFailed();
                }
            }
        }).execute();
    }

    public void stopMatch(String reason) {
        // Cleared at once, before the end request is answered; that request has no callback, so
        // its outcome never reaches the view.
        matching = false;
        new FollowStatusTask2(null, reason).execute();
    }

    public boolean isMatching() {
        return matching;
    }

    public void detachView() {
        view = null;
    }
}

/*
 * Each load builds a new task with an anonymous ResultCallback7 and executes it. Both the success
 * and failure branches check view for null first, so detachView can run at any time and later
 * answers never reach a released view. Each load has its own pair of view methods: showAdInfo or
 * attachView, showDiscover or showFailure, showDynamicBanner or showEmpty. start does nothing.
 */
package com.misadex;

import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.bean.DynamicBannerResult;

/**
 * Presenter of the discover tab: onComplete loads the tab's ad (ad.php, flag "discover"),
 * onRefresh the discover menu (discover.php), onError(channel) the top blogs of a channel
 * (ad_blog.php). It sets itself as the view's presenter when made; after detachView, answers
 * still arriving are dropped.
 */
public class DiscoverPresenter implements ChatActionCallback {
    /**
     * Set by the constructor and cleared by detachView; every callback reads it again when the
     * answer arrives.
     */
    public DiscoverAdView view;

    public DiscoverPresenter(DiscoverAdView view) {
        this.view = view;
        // The view gets its presenter here, during construction, so no separate setup call is
        // needed.
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        // Loads already started still run, but their callbacks now find null and drop the result.
        view = null;
    }

    @Override
    public void onComplete() {
        new AdInfoRequest(new ResultCallback7<AdInfoBean>() {
            @Override
            public void onSuccess(AdInfoBean result) {
                if (view != null) {
                    view.showAdInfo(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.attachView(error);
                }
            }
        }, "discover").execute();
    }

    @Override
    public void onRefresh() {
        new DiscoverMenuTask(new ResultCallback7<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean result) {
                if (view != null) {
                    view.showDiscover(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showFailure(error);
                }
            }
        }).execute();
    }

    /**
     * channel is final so the callback can hand it back with the result, and the view can tell
     * which channel's banners arrived.
     */
    @Override
    public void onError(final String channel) {
        new BannerTask(channel, new ResultCallback7<DynamicBannerResult>() {
            @Override
            public void onSuccess(DynamicBannerResult result) {
                if (view != null) {
                    view.showDynamicBanner(channel, result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.showEmpty(error);
                }
            }
        }).execute();
    }
}

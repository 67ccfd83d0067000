/*
 * Presenter callbacks for a chat refresh, a per-channel error and completion.
 */
package com.misadex;

public interface ChatActionCallback extends BasePresenter {
    void onRefresh();

    void onError(String channel);

    void onComplete();
}

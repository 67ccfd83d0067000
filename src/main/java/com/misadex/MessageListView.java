/*
 * Callbacks for a message list: a per-user update with a seconds value, a per-user status and type
 * change, and load completion.
 */
package com.misadex;

public interface MessageListView extends BasePresenter {
    void onItemUpdated(String userid, int seconds);

    void onLoadFinished();

    void onItemChanged(String userid, int receivestatus, int type);
}

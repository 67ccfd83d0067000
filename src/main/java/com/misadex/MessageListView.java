package com.misadex;

/**
 * Implementers must also provide every BasePresenter member.
 */
public interface MessageListView extends BasePresenter {
    void onItemUpdated(String str, int i);

    void onLoadFinished();

    void onItemChanged(String str, int i, int j);
}

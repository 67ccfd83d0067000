/*
 * Presenter contract adding one request that loads a heart list for a user id, an int tag and a
 * first-load flag.
 */
package com.misadex;

public interface HeartListPresenter extends BasePresenter {
    void loadHeartList(String uid, int tag, boolean isInit);

}

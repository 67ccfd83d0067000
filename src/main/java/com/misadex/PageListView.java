/*
 * View contract that adds calls to show and hide a loading state.
 */
package com.misadex;

public interface PageListView extends BasePresenter {

    void showLoading();

    void hideLoading();
}

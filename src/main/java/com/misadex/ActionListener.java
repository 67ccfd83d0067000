package com.misadex;

/**
 * View contract bound to LoveHistoryPresenter.
 */
public interface ActionListener extends BaseView2<LoveHistoryPresenter> {

}

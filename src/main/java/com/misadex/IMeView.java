package com.misadex;

/**
 * The "me" tab as the welfare presenter's view: it gets the presenter, the config string the
 * presenter loads, and its request errors.
 */
public interface IMeView {

    void setPresenter(IVipPresenter presenter);

    void onConfigLoaded(String result);

    void onError(ApiError error);
}

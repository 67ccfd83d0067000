/*
 * Presenter contract that receives a success flag with a message, and notice text.
 */
package com.misadex;

public interface GameContract extends BasePresenter {
    void onResult(boolean isSuccess, String message);

    void onNotice(String notice);
}

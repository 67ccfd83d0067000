/*
 * Adds to BasePresenter one callback with four strings, errno through resultSelfCheck.
 */
package com.misadex;

public interface ResultListener extends BasePresenter{
    void onResult(String errno, String content,
                  String ads, String resultSelfCheck);
}

/*
 * Adds to BasePresenter one callback taking errno and content strings.
 */
package com.misadex;

public interface PairListener extends BasePresenter{
    void onResultPair(String errno, String content);
}

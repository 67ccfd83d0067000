package com.misadex;

/**
 * Both refresh and load-more of a refresh layout.
 */
public interface RefreshLoadMoreListener extends RefreshListener, LoadMoreListener {
}

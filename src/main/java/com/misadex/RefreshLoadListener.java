package com.misadex;

/**
 * Both refresh and load-more of a refresh layout, under the name some lists use.
 */
public interface RefreshLoadListener extends RefreshLoadMoreListener {
}

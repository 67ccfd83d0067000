package com.misadex;

/**
 * Interface with no methods.
 */
public interface DiscoverView {

}

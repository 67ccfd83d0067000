package com.misadex;

/**
 * Interface that declares no methods.
 */
public interface DispatcherDelay {

}

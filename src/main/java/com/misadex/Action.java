package com.misadex;

/**
 * A {@code Callable}-like interface that doesn't return a value.
 */
public interface Action {
    /**
     * Runs the action once; no result and no checked exceptions.
     */
    void execute();
}

/*
 * Callbacks for seek, next, previous and reset, each given a position.
 */
package com.misadex;

public interface StateListener {
    void onSeek(int position);

    void onNext(int position);

    void onPrevious(int position);

    void onReset(int position);
}

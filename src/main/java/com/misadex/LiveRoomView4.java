/*
 * Lists the display callbacks a live-room screen implements: loading, empty state, gifts,
 * messages, control visibility and closing.
 */
package com.misadex;

import com.obdario.live.entity.LiveGift;

public interface LiveRoomView4 {
    void close();

    void hideLoading();

    void setControlsVisible(boolean visible, boolean animate);

    void showEmpty();

    void showGift(LiveGift liveGift);

    void showLoading();

    void showMessage(String message);
}

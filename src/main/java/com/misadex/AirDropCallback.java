/*
 * Listener for an air drop's course: start, end, availability, play, empty state, and countdown
 * given as strings.
 */
package com.misadex;

import com.obdario.chat.entity.AirDropEntity;

public interface AirDropCallback {
    void onAirDropEnd(AirDropEntity airDropEntity);

    void onAirDropStart(AirDropEntity airDropEntity);

    void onCountdownFinish();

    void onCountdownTick( String time);
    void onEmpty();

    void onPlay(AirDropEntity p0);

    void onCountdown(String p0);

    void onAvailable(AirDropEntity p0);
}

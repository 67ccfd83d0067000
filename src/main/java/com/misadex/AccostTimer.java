/*
 * getCountdown returns 0 for every message; startCountdown keeps no state.
 */
package com.misadex;

import com.obdario.chat.entity.ChatMessage;

public class AccostTimer {
    public long getCountdown(ChatMessage p0) { return 0L; }

    public void startCountdown(ChatMessage p0, int p1) {}
}

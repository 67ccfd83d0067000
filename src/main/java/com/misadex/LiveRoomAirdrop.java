package com.misadex;

/**
 * The airdrop state of the live room being watched: endTime (seconds) is when its latest airdrop
 * closes, moved later by each new airdrop message and cleared when a finished one closes it.
 */
public final class LiveRoomAirdrop {
    /**
     * Static, so one value serves the whole process, and therefore only one room.
     */
    public static long endTime;

    private LiveRoomAirdrop() {
    }
}

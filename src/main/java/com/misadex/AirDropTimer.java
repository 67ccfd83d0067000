package com.misadex;

/**
 * End time of the latest air-drop countdown for rooms whose drops are not shown through
 * ChatRoomManager; 0 when none is running. Same unit as the drop's open/expire times.
 */
public class AirDropTimer {
    /**
     * Volatile, so a countdown written on one thread is seen by readers on others; 0 means none is
     * running.
     */
    public static volatile long endTime;
}

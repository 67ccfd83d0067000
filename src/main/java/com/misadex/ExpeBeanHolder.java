package com.misadex;

/**
 * Static, so the flag keeps its value for the life of the process unless it is set back.
 */
public class ExpeBeanHolder {
    /** Set once a nearby-list guide (the filter guide) has been shown this run; later guides then stay hidden. */
    public static boolean initialized;
}

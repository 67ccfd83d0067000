/*
 * Abstract source of the current time as a long, supplied by subclasses.
 */
package com.misadex;

public abstract class TimeSource {
    public abstract long getCurrentTime();
}

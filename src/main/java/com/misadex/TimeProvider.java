/*
 * One-method source of the current time as a long.
 */
package com.misadex;

public interface TimeProvider {
    long currentTime();
}

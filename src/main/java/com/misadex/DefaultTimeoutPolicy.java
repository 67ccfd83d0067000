/*
 * Timeout policy whose current timeout is the first constructor argument, or 2500 when built
 * without arguments.
 */
package com.misadex;

public class DefaultTimeoutPolicy implements TimeoutPolicy {
    public int timeoutMillis;

    public DefaultTimeoutPolicy() {
        this(2500, 1, 1.0f);
    }

    public DefaultTimeoutPolicy(int i, int i2, float f) {
        this.timeoutMillis = i;
    }

    @Override
    public int getCurrentTimeout() {
        return this.timeoutMillis;
    }
}

/*
 * Mutable holder for an operation outcome: code, message, retry count and finished flag. The
 * fields are public and set directly or through the full constructor.
 */
package com.misadex;

public class ResultState {
    /**
     * Defaults for the no-arg constructor are code -1, an empty message, zero retries and not
     * finished.
     */
    public int code = -1;
    public String message = "";
    public int retryCount = 0;
    public boolean finished = false;

    public ResultState() {
    }

    public ResultState(int code, String message, int retryCount, boolean finished) {
        this.code = code;
        this.message = message;
        this.retryCount = retryCount;
        this.finished = finished;
    }
}

package com.misadex;

/**
 * The one-parameter StringRequestTask (receive a red packet for a user id, answered as operation
 * 100 with the body under "resultStr"), under the name the red packet screens use.
 */
public class StringRequestTask4 extends StringRequestTask {

    /**
     * Both callback kinds are taken, passed on to StringRequestTask unchanged.
     */
    public StringRequestTask4(AsyncTaskCallback callback) {
        super(callback);
    }

    public StringRequestTask4(AsyncTaskCallback2 callback) {
        super(callback);
    }
}

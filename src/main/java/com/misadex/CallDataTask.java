/*
 * Declares a class whose only constructor takes an AsyncTaskCallback2 and a String.
 */
package com.misadex;

public class CallDataTask {
    public CallDataTask(AsyncTaskCallback2 p0, String p1) {
    }
}

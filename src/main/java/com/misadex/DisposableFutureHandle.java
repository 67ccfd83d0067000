/*
 * Two constructors, one taking an Object it ignores; the class keeps no state.
 */
package com.misadex;

public class DisposableFutureHandle {
    public DisposableFutureHandle() {
    }

    public DisposableFutureHandle(Object p0) {
    }

}

/*
 * callHandler takes a name and two objects and does nothing with them.
 */
package com.misadex;

public class JsBridgeClient {
    public void callHandler(String p0, Object p1, Object p2) {}
}

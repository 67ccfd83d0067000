/*
 * getUnknownFields answers null every time; Info holds no state.
 */
package com.misadex;

public class Info {
    public Object getUnknownFields() { return null; }
}

/*
 * getCurrentActivity returns null on every call and is typed as Object.
 */
package com.misadex;

public class ActivityTracker2 {
    public Object getCurrentActivity() { return null; }
}

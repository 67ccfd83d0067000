/*
 * Two constructors, one taking any object; neither stores anything at all.
 */
package com.misadex;

public class ActivityBinder {
    public ActivityBinder() {
    }

    public ActivityBinder(Object p0) {
    }

}

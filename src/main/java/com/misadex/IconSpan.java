/*
 * Holds no state; both constructors ignore their argument and store nothing.
 */
package com.misadex;

public class IconSpan {
    public IconSpan() {
    }

    public IconSpan(Object p0) {
    }

}

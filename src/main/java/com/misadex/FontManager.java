/*
 * getInstance returns one eagerly created shared instance. setTextViewSize answers null whatever
 * its arguments.
 */
package com.misadex;

public class FontManager {
    public Object setTextViewSize(Object p0, int p1, int p2) { return null; }
    public static final FontManager instance = new FontManager();

    public static FontManager getInstance() {
        return instance;
    }
}

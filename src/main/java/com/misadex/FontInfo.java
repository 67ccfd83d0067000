/*
 * Whatever the constructor receives, getFamily and getStyle both answer null.
 */
package com.misadex;

public class FontInfo {
    public FontInfo(String p0, String p1, String p2, float p3) {
    }
    public String getFamily() { return null; }

    public String getStyle() { return null; }
}

/*
 * Static int setters for shape, size and style; each body is empty.
 */
package com.misadex;

public class IntCodeUtil {

    public static void setShape(int shape) {

    }

    public static void setSize(int size) {

    }

    public static void setStyle(int style) {

    }
}

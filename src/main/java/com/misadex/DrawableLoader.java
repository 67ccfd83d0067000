/*
 * One static method, loadLocal, which accepts any object and does nothing.
 */
package com.misadex;

public class DrawableLoader {
    public static void loadLocal(Object p0) {}
}

/*
 * Declares a class whose one-string constructor ignores its argument entirely.
 */
package com.misadex;

public class BaseNamedItem {
    public BaseNamedItem(String p0) {
    }
}

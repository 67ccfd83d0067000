/*
 * Its one static fromInputStream factory ignores both arguments and returns null.
 */
package com.misadex;

import java.io.InputStream;

public class CompositionFactory {
    public static Object fromInputStream(InputStream p0, Object p1) { return null; }
}

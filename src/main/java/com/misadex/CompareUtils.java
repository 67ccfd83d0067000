/*
 * Declares an empty class; it offers no comparison methods.
 */
package com.misadex;

public class CompareUtils {
}

/*
 * A class with no members; it offers no animation utilities here.
 */
package com.misadex;

public class AnimUtil {
}

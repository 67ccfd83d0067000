/*
 * A class with no members, defining no touch handling of its own.
 */
package com.misadex;

public class AdTouchListener {
}

/*
 * Empty class, declaring nothing.
 */
package com.misadex;

public class DoubleClickHelper {
}

/*
 * Declares the public class AreaPicker with no members at all.
 */
package com.misadex;

public class AreaPicker {
}

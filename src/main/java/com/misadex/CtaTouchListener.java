/*
 * Declares a class with no members; it adds no touch handling itself.
 */
package com.misadex;

public class CtaTouchListener {
}

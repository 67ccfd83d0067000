/*
 * Declares a class with no fields, methods or behavior of its own.
 */
package com.misadex;

public class ContentPaint {
}

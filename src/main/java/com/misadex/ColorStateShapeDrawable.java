/*
 * Declares an empty class with no state or methods.
 */
package com.misadex;

public class ColorStateShapeDrawable {
}

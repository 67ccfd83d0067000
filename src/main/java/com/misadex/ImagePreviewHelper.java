/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.misadex;

public class ImagePreviewHelper {
}

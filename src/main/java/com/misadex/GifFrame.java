/*
 * Declares a class with no fields or methods, only the default constructor.
 */
package com.misadex;

public class GifFrame {
}

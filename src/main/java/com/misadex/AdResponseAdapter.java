/*
 * A class with no fields or methods beyond the default constructor.
 */
package com.misadex;

public class AdResponseAdapter {
}

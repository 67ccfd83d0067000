/*
 * A class that declares nothing, leaving just the default constructor.
 */
package com.misadex;

public class AdMarkup {
}

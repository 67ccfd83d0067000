/*
 * A class with no members beyond the default constructor, holding no state.
 */
package com.misadex;

public class AdClickHandler {
}

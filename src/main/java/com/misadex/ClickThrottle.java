/*
 * Declares an empty class, holding no state and no methods.
 */
package com.misadex;

public class ClickThrottle {
}

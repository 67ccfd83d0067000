/*
 * A class with no fields or methods; it only has the default constructor.
 */
package com.misadex;

public class AdEventReporter {
}

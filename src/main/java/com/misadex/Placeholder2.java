/*
 * Declares an empty public class with no fields or methods.
 */
package com.misadex;

public class Placeholder2 {
}

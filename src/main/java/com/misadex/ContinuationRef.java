/*
 * Declares a class with no members, used only by its type name.
 */
package com.misadex;

public class ContinuationRef {
}

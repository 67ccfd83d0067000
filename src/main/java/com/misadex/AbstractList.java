/*
 * Generic class with no members; the type parameter T is unused.
 */
package com.misadex;

public class AbstractList<T> {
}

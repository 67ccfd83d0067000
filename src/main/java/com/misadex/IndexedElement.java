/*
 * An empty generic class: no fields, and only the default constructor.
 */
package com.misadex;

public class IndexedElement<T> {
}

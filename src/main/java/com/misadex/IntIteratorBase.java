/*
 * An empty class with no fields and only the default constructor.
 */
package com.misadex;

public class IntIteratorBase {
}

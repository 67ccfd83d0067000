/*
 * Declares a generic class over T with no fields or methods.
 */
package com.misadex;

public class BaseAdListener2<T> {
}

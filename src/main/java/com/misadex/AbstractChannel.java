/*
 * Generic class with no fields or methods; T is only declared.
 */
package com.misadex;

public class AbstractChannel<T> {
}

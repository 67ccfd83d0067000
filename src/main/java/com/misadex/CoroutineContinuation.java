/*
 * Declares a generic class over T that has no members at all.
 */
package com.misadex;

public class CoroutineContinuation<T> {
}

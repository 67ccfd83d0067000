/*
 * Four calls that take and return Object; none of them uses the type parameter T.
 */
package com.misadex;

public interface Job<T> {
    Object bindFuture(Object p0);

    Object completeResume(Object p0);

    Object resumeWith(Object p0);

    Object tryResume(Object p0, Object p1);
}

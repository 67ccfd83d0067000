/*
 * Generic abstract SuspendAction with no members of its own.
 */
package com.misadex;

public abstract class GenericHandler<T> implements SuspendAction<T> {
}

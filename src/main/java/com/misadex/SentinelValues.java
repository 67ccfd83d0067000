/*
 * Declares two named coroutine Symbol markers, NULL and DONE.
 */
package com.misadex;

import kotlinx.coroutines.internal.Symbol;

public final class SentinelValues {
    public static final Symbol nullValue = new Symbol("NULL");
    public static final Symbol doneValue = new Symbol("DONE");
}

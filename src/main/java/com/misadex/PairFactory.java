/*
 * Static helper that builds a Kotlin Pair from a key and a value.
 */
package com.misadex;

import kotlin.Pair;

public final class PairFactory {
    public static final <A, B> Pair<A, B> pair(A key, B value) {
        return new Pair<>(key, value);
    }
}

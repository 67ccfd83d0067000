/*
 * Immutable holder of a value, its result and a State2 token.
 */
package com.misadex

class IdempotentResult(@JvmField val value: Any?, @JvmField val result: Any?, @JvmField val token: State2) {
    override fun toString(): String = "CompletedIdempotentResult[$result]"
}

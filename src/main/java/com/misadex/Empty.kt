package com.misadex

/**
 * Small wrapper holding one locked value, shown as Empty[value].
 */
internal class Empty(val locked: Any) {
    override fun toString(): String = "Empty[$locked]"
}

/*
 * Marker wrapping a LinkedNode reference, printed as Removed[ref].
 */
package com.misadex

internal class Removed(@JvmField val ref: LinkedNode) {
    override fun toString(): String = "Removed[$ref]"
}

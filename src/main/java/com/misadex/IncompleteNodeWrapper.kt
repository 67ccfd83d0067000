/*
 * Wraps a NodeList as an Incomplete state that always reports itself inactive.
 */
package com.misadex

internal class IncompleteNodeWrapper(override val list: NodeList) : Incomplete {
    override val isActive: Boolean get() = false
    override fun toString(): String = if (DEBUG) list.toDebugString("New") else super.toString()
}

/*
 * Adapts a Kotlin function to StringClickListener; the function's return value is discarded.
 */
package com.misadex

class FunctionClickListener(@JvmField val function: (String) -> Any) : StringClickListener {
    override fun onClick(text: String) {
        function(text)
    }
}

package com.misadex

/**
 * A lazily computed text value, as LazyFactory.create gives it.
 */
typealias LazyValue = Lazy<String>

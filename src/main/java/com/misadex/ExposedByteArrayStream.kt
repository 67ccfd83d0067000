package com.misadex

import java.io.ByteArrayOutputStream

/**
 * ByteArrayOutputStream that exposes its internal buffer without copying.
 */
internal class ExposedByteArrayStream(size: Int) : ByteArrayOutputStream(size) {
    /**
     * The buffer may be longer than size(), and only the first size() bytes hold written data.
     */
    fun getBuffer(): ByteArray {
        return buf
    }
}

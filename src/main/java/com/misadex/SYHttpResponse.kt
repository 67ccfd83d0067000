/*
 * HTTP response record holding a code, a text or byte body, any exception and a message. A
 * response counts as a success for codes 200 through 299.
 */
package com.misadex

data class SYHttpResponse(
        val responseCode: Int,
        val data: String? = null,
        val bytes: ByteArray? = null,
        val exception: Throwable? = null,
        val message: String? = null,
        val encrypted: Boolean = false
) {

    val isSuccess: Boolean get() = responseCode in 200..299
}

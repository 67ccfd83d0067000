/*
 * Send node carrying a value whose three resume hooks all forward to cont. A closed receiver fails
 * cont with that channel's send exception.
 */
package com.misadex

internal class SendElement(
    override val element: Any?,
    private val cont: Job<Unit>
) : Send() {
    override fun completeResumeSend(token: Any) = cont.completeResume(token)
    override fun resumeReceiveClosed(closed: Closed<*>) = cont.resumeWith(Result.failure(closed.getSendException()))
    override fun tryResumeSend(idempotent: Any?): Any? = cont.tryResume(Unit, idempotent)
    override fun toString(): String = "SendElement($element)"
}

/*
 * Channel whose offer falls back to buffering. It first tries the base offer; on a failure
 * sentinel it calls sendBuffered, which either queues the element (success), returns a closed
 * token (handed back), or returns another receiver, in which case the loop tries the base offer
 * again. The status overrides return fixed values.
 */
package com.misadex;

public class LinkedChannel<E> extends AbstractChannel<E> {
    @Override
    public Object offer(E element) {
        Object result;
        while (true) {
            result = super.offer(element);
            if (result == QueueSentinels.offerSuccess) {
                return QueueSentinels.offerSuccess;
            }
            if (result != QueueSentinels.offerFailed) {
                break;
            }
            // the offer could not be handed over directly, so it is buffered
            ReceiveOrClosed<?> d = sendBuffered(element);
            // A null from sendBuffered means the element was stored, which counts as a successful
            // offer.
            if (d == null) {
                return QueueSentinels.offerSuccess;
            }
            // A closed token goes back to the caller as the result. Any other receiver makes the
            // loop retry the direct offer.
            if (d instanceof Closed) {
                return d;
            }
        }
        if (result instanceof Closed) {
            return result;
        }
        // Any base result other than success, failure or a closed token is rejected as invalid.
        throw new IllegalStateException(("Invalid offerInternal result " + result).toString());
    }

    @Override
    public final boolean isFull() {
        // Always false, so offer never waits for room and buffers instead.
        return false;
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean isRendezvous() {
        return false;
    }

    @Override
    public final boolean isBuffered() {
        return false;
    }
}

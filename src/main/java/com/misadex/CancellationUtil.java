/*
 * Creates a CancellationException with both a message and a cause, attaching the cause through
 * initCause on the new exception.
 */
package com.misadex;

import java.util.concurrent.CancellationException;

public final class CancellationUtil {

    public static final CancellationException createCancellationException(String message, Throwable cause) {

        CancellationException cancellationException = new CancellationException(message);
        cancellationException.initCause(cause);
        return cancellationException;
    }
}

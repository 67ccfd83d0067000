/*
 * Static logging facade that forwards each call to a replaceable delegate, which is a
 * DefaultLogWriter by default.
 */
package com.misadex;

public class Logger2 {
    /**
     * Public and mutable, so callers can assign another Logger3.
     */
    public static Logger3 delegate = new DefaultLogWriter();

    public static void info(String message) {
        delegate.debug(message);
    }

    public static void debug(String message) {
        delegate.info(message);
    }

    public static void error(String message, Throwable t) {
        delegate.error(message, t);
    }
}

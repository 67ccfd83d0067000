/*
 * Declares a class whose execute accepts any object and does nothing.
 */
package com.misadex;

public class AsyncSearchTask {
    public void execute(Object p0) {}
}

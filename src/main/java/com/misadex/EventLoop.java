/*
 * Declares EventLoop with no members; only the implicit no-argument constructor exists.
 */
package com.misadex;

public class EventLoop {
}

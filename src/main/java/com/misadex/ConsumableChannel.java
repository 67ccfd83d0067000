/*
 * Declares an empty generic class; T appears in no member.
 */
package com.misadex;

public class ConsumableChannel<T> {
}

/*
 * Generic class whose only method, getSendException, returns null; T appears in no member.
 */
package com.misadex;

public class Closed<T> {
    public Object getSendException() { return null; }
}

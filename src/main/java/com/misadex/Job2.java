/*
 * A single call that takes two Objects and answers an Object.
 */
package com.misadex;

public interface Job2 {
    Object selectAwaitCompletion(Object p0, Object p1);
}

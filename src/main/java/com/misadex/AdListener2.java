/*
 * Declares an empty, deprecated interface with no methods to implement.
 */
package com.misadex;

@Deprecated
public interface AdListener2 {
}

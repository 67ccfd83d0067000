/*
 * Declares an empty interface; implementing it adds no methods or behavior.
 */
package com.misadex;

public interface MarkerInterface {
}

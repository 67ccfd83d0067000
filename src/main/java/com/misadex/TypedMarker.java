/*
 * Generic marker type with no members, carrying only a type parameter.
 */
package com.misadex;

public interface TypedMarker<T> {
}

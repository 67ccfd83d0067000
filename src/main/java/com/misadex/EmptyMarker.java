/*
 * Interface with no members, usable as a type tag on the classes that implement it.
 */
package com.misadex;

public interface EmptyMarker {
}

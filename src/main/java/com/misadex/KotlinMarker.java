/*
 * Declares no members; implementing it adds only a type.
 */
package com.misadex;

public interface KotlinMarker {
}

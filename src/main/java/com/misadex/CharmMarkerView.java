/*
 * Extends MarkerView without adding members, serving only as a distinct type.
 */
package com.misadex;

public interface CharmMarkerView extends MarkerView {
}

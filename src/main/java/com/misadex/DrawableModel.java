/*
 * Getters for bounds, characters and font map, each returning null.
 */
package com.misadex;

public class DrawableModel {
    public Object getBounds() { return null; }

    public Object getCharacters() { return null; }

    public Object getFontMap() { return null; }
}

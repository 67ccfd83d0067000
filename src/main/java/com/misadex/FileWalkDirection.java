package com.misadex;

/**
 * Order of a directory walk: a directory before its entries, or after them.
 */
public enum FileWalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}

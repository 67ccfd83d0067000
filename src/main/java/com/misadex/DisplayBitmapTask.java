package com.misadex;

/**
 * Empty class with no members.
 */
public class DisplayBitmapTask {
}

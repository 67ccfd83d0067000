package com.misadex;

/**
 * An empty class with no fields or methods.
 */
public class ByteData {
}

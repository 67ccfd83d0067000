package com.misadex;

public interface Converter {
    /**
     * Maps a raw result to another object; the types are left to each implementation.
     */
    Object convert(Object originalResult);
}

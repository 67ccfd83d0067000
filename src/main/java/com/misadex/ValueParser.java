/*
 * Generic contract for reading one value of type V from a JSON reader, with a scale factor passed
 * to each call.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}

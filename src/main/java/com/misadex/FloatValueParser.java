/*
 * Reads one float from JSON and multiplies it by the scale, so 2.5 with scale 2 gives 5.0; it
 * keeps no state, so INSTANCE is shared.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatValueParser implements ValueParser<Float> {

    public static final FloatValueParser INSTANCE = new FloatValueParser();

    @Override
    public Float parse(JsonReader reader, float scale) throws IOException {
        return KeyframeValueParser.parseFloat(reader) * scale;
    }
}

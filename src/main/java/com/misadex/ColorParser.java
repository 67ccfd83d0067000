/*
 * Reads a color as four numbers (r, g, b, a), optionally wrapped in a JSON array, and returns it
 * as an Android ARGB int.
 */
package com.misadex;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = reader.nextDouble();

        if (isArray) {
            reader.endArray();
        }

        // When all four values are at most 1, they are taken as 0..1 fractions and scaled; e.g.
        // [1, 0.5, 0, 1] gives r 255, g 127 after truncation, b 0 and a 255.
        if (r <= 1D && g <= 1D && b <= 1D && a <= 1D) {
            r *= 255D;
            g *= 255D;
            b *= 255D;
            a *= 255D;
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}

package com.misadex;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ColorParser implements ValueParser<Integer> {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.v() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.e();
        }

        double r = reader.o();
        double g = reader.o();
        double b = reader.o();
        double a = reader.o();

        if (isArray) {
            reader.g();
        }

        if (r <= 1D && g <= 1D && b <= 1D && a <= 1D) {
            r *= 255D;
            g *= 255D;
            b *= 255D;
            a *= 255D;
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}

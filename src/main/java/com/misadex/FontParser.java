/*
 * Reads one font description object from a JSON stream into a FontInfo, picking out family, name,
 * style and ascent, and skipping any other field.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FontParser {
    /**
     * The order of these names fixes the index selectName returns, which the cases in parse rely
     * on.
     */
    public static final JsonReader.Options FONT_NAMES = JsonReader.Options.of(
            "fFamily", "fName", "fStyle", "ascent"
    );

    public static FontInfo parse(JsonReader reader) throws IOException {
        reader.beginObject();

        String family = null;
        String name = null;
        String style = null;
        float ascent = 0f;
        while (reader.hasNext()) {
            switch (reader.selectName(FONT_NAMES)) {
                case 0:
                    family = reader.nextString();
                    break;
                case 1:
                    name = reader.nextString();
                    break;
                case 2:
                    style = reader.nextString();
                    break;
                case 3:
                    ascent = (float) reader.nextDouble();
                    break;
                // An unmatched name gives no listed index, so both the name and its value are
                // skipped to keep the reader aligned; fields that never appear stay null or 0.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();
        return new FontInfo(family, name, style, ascent);
    }
}

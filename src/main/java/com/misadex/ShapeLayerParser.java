/*
 * Reads one font character object from a Lottie JSON stream into a FontGlyph. Keys are matched
 * against NAMES by index. Under the data key only the shapes array is read, each entry parsed by
 * ShapeContentParser and cast to ShapeGroupModel. Other keys at either level are skipped. Missing
 * keys keep their defaults: character 0, size and width 0, null style and family, and an empty
 * layer list.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeLayerParser {
    /**
     * The order of these names fixes the case numbers in parse: ch is case 0, data is case 5.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("ch", "size", "w", "style", "fFamily",
            "data");

    public static final JsonReader.Options SHAPES_NAME = JsonReader.Options.of("shapes");

    /**
     * The reader must sit at the start of the character object; it is left just past that object's
     * closing brace.
     */
    public static FontGlyph parse(JsonReader reader, CachedResource cachedResource)
            throws IOException {
        List<ShapeGroupModel> layers = new ArrayList<>();

        reader.beginObject();
        char c = 0;
        double size = 0;
        double width = 0;
        String style = null;
        String fontFamily = null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    // Only the first character is kept; an empty string throws
                    // StringIndexOutOfBoundsException.
                    c = reader.nextString().charAt(0);
                    break;
                case 1:
                    size = reader.nextDouble();
                    break;
                case 2:
                    width = reader.nextDouble();
                    break;
                case 3:
                    style = reader.nextString();
                    break;
                case 4:
                    fontFamily = reader.nextString();
                    break;
                case 5:
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(SHAPES_NAME)) {
                            case 0:
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    // The cast throws ClassCastException if an entry parses to a
                                    // different content type.
                                    layers.add((ShapeGroupModel) ShapeContentParser.parse(reader, cachedResource));
                                }
                                reader.endArray();
                                break;
                            default:
                                // Skipping the name and then the value drops an unmatched key with
                                // its value, so the loop stays in step with the stream.
                                reader.skipName();
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new FontGlyph(layers, c, size, width, style, fontFamily);
    }
}

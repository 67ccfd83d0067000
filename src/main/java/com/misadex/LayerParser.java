/*
 * Parses one JSON object into a ShapeGroup holding a name, a hidden flag and a list of shapes,
 * reading the fields in any order. Fields that match NAMES fill those three values, and every
 * other field is skipped.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LayerParser {
    public static JsonReader.Options NAMES = JsonReader.Options.of("", "", "");

    public static ShapeGroup parse(JsonReader reader, CachedResource cachedResource) throws IOException {
        List<ShapeItem> shapes = new ArrayList<>();
        String layerName = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in NAMES, or -1 when none
            // matches, which falls through to skipValue.
            switch (reader.selectName(NAMES)) {
                case 0:
                    layerName = reader.nextString();
                    break;
                case 1:
                    hidden = reader.nextBoolean();
                    break;
                case 2:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ShapeItem item = ShapeItemParser.parse(reader, cachedResource);
                        // Null items from ShapeItemParser are dropped, so the list holds only
                        // parsed shapes.
                        if (item != null) {
                            shapes.add(item);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // Missing fields leave layerName null, hidden false and the shape list empty.
        return new ShapeGroup(layerName, shapes, hidden);
    }
}

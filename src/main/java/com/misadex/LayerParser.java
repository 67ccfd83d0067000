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

        while (reader.k()) {
            switch (reader.x(NAMES)) {
                case 0:
                    layerName = reader.r();
                    break;
                case 1:
                    hidden = reader.l();
                    break;
                case 2:
                    reader.e();
                    while (reader.k()) {
                        ShapeItem item = ShapeItemParser.parse(reader, cachedResource);
                        if (item != null) {
                            shapes.add(item);
                        }
                    }
                    reader.g();
                    break;
                default:
                    reader.z();
                    break;
            }
        }

        return new ShapeGroup(layerName, shapes, hidden);
    }
}

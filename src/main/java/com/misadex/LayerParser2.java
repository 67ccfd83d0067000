/*
 * Reads the fields of a JSON object into a ShapeFill, choosing each field by its index in
 * layerKeys.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class LayerParser2 {
    public static JsonReader.Options layerKeys = JsonReader.Options
            .of("", "", "", "", "");

  /**
   * The reader must already be inside the object: this loops only while hasNext is true, and it
   * neither opens nor closes the object. A field that is absent keeps null, or false for hidden.
   */
  public static ShapeFill parse(JsonReader reader, CachedResource composition) throws IOException {
    String name = null;
    FloatValueAnimation color = null;
    FloatValueAnimation width = null;
    ShapeTransform transform = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.selectName(layerKeys)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          // Keys 1 and 2 are both parsed with parseDimensionAnimatableScaled, passing false.
          color = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
          break;
        case 2:
          width = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
          break;
        case 3:
          transform = ShapeParser2.parseTransform(reader, composition);
          break;
        case 4:
          hidden = reader.nextBoolean();
          break;
        // An unmatched key has its value skipped.
        default:
          reader.skipValue();
      }
    }

    return new ShapeFill(name, color, width, transform, hidden);
  }
}

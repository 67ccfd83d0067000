/*
 * Reads a transform from JSON. parse opens the outer object and looks for one field by its index
 * in nameList. parseTransform reads that field's object into anchor, position, scale and rotation
 * animations and returns them as a LayerPair.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class TransformParser {

    public static JsonReader.Options nameList = JsonReader.Options.of("");

    public static JsonReader.Options transformNameList = JsonReader.Options.of(
            "", "", "", "");

  /**
   * Every beginObject is matched by an endObject, so the reader is left after the object. If the
   * field never appears, a LayerPair of four nulls is returned instead of null.
   */
  public static LayerPair parse(JsonReader reader, CachedResource composition) throws IOException {
        reader.beginObject();
        LayerPair layerPair = null;
        while (reader.hasNext()) {
      switch (reader.selectName(nameList)) {
        case 0:
          layerPair = parseTransform(reader, composition);
          break;
        default:
          // An unmatched selectName does not consume the name, so both the name and its value are
          // skipped.
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (layerPair == null) {
      return new LayerPair(null, null, null, null);
    }
    return layerPair;
  }

  public static LayerPair parseTransform(JsonReader reader, CachedResource composition)
      throws IOException {
        reader.beginObject();
        IntegerKeyframeAnimation2 anchor = null;
        IntegerKeyframeAnimation2 position = null;
        FloatValueAnimation scale = null;
        FloatValueAnimation rotation = null;

    while (reader.hasNext()) {
      switch (reader.selectName(transformNameList)) {
        case 0:
          // Indices 0 and 1 are parsed as point animations. Indices 2 and 3 are parsed as
          // dimension animations.
          anchor = KeyframeParsers.parsePointAnimatable(reader, composition);
          break;
        case 1:
          position = KeyframeParsers.parsePointAnimatable(reader, composition);
          break;
        case 2:
          scale = KeyframeParsers.parseDimensionAnimatable(reader, composition);
          break;
        case 3:
          rotation = KeyframeParsers.parseDimensionAnimatable(reader, composition);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

        // Fields absent from the object stay null in the LayerPair.
        return new LayerPair(anchor, position, scale, rotation);
  }
}

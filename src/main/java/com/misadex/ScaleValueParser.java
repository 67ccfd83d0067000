/*
 * Parses two numbers, bare or inside an array, into a point divided by 100 and multiplied by
 * scale.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ScaleValueParser implements ValueParser<FloatPoint2> {
  public static final ScaleValueParser INSTANCE = new ScaleValueParser();

  @Override public FloatPoint2 parse(JsonReader reader, float scale) throws IOException {
    boolean closeArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (closeArray) {
      reader.beginArray();
    }
    float x = (float) reader.nextDouble();
    float y = (float) reader.nextDouble();
    // Values after the second one are skipped so the array can be closed.
    while (reader.hasNext()) {
      reader.skipValue();
    }
    if (closeArray) {
      reader.endArray();
    }

    // E.g. [50, 200] with scale 1 gives (0.5, 2.0).
    return new FloatPoint2(x / 100f * scale, y / 100f * scale);
  }
}

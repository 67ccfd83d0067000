/*
 * Parses a point from Lottie JSON, scaled by the given factor. Arrays and objects go to
 * KeyframeValueParser.parsePoint, a bare number starts an inline x, y pair, and any other token
 * raises IllegalArgumentException. The shared instance holds no state.
 */
package com.misadex;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointValueParser implements ValueParser<PointF> {
  public static final PointValueParser instance = new PointValueParser();

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    JsonReader.Token token = reader.peek();

    if (token == JsonReader.Token.BEGIN_ARRAY) {
      return KeyframeValueParser.parsePoint(reader, scale);
    } else if (token == JsonReader.Token.BEGIN_OBJECT) {
      return KeyframeValueParser.parsePoint(reader, scale);
    } else if (token == JsonReader.Token.NUMBER) {
      // Reads two numbers, then skips whatever else remains in the enclosing container: values 3,
      // 4, 0 with scale 2 give (6, 8).
      PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}

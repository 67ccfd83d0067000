/*
 * Stateless parser, shared through INSTANCE, that reads a point from JSON through
 * KeyframeValueParser.parsePoint with the given scale.
 */
package com.misadex;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueParser<PointF> {
  public static final PointFParser INSTANCE = new PointFParser();

  @Override public PointF parse(JsonReader reader, float scale) throws IOException {
    return KeyframeValueParser.parsePoint(reader, scale);
  }
}

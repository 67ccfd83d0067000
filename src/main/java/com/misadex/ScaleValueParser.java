package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ScaleValueParser implements ValueParser<FloatPoint2> {
  public static final ScaleValueParser INSTANCE = new ScaleValueParser();

  @Override public FloatPoint2 parse(JsonReader main, float scale) throws IOException {
    boolean closeArray = main.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (closeArray) {
      main.beginArray();
    }
    float x = (float) main.nextDouble();
    float y = (float) main.nextDouble();
    while (main.hasNext()) {
      main.skipValue();
    }
    if (closeArray) {
      main.endArray();
    }

    return new FloatPoint2(x / 100f * scale, y / 100f * scale);
  }
}

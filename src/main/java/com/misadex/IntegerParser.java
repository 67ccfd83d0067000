/*
 * Reads one JSON number as a float, multiplies it by scale and rounds it to the nearest int. For
 * example, 2.4 at scale 2 gives 4.8, which becomes 5.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class IntegerParser implements ValueParser<Integer> {
  /**
   * One shared stateless instance serves every caller.
   */
  public static final IntegerParser INSTANCE = new IntegerParser();

  @Override
  public Integer parse(JsonReader reader, float scale)
      throws IOException {
    return Math.round(KeyframeValueParser.parseFloat(reader) * scale);
  }
}

/*
 * Reads a position property from a streaming JSON reader as either a list of point keyframes, one
 * static point, or separate x and y dimension animations. parseSplitPosition walks the fields of
 * an object, handing point data to parseKeyframes and each axis to the dimension parser, and
 * prefers the combined point keyframes whenever they appear.
 */
package com.misadex;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PositionParser {
  /**
   * Entry order matters: selectName returns the index of the matched entry, which the switch in
   * parseSplitPosition reads as 0, 1 or 2.
   */
  public static JsonReader.Options names = JsonReader.Options.of("", "", "");

  public static PointKeyframeList parseKeyframes(JsonReader parser,  CachedResource composition)
      throws IOException {
    List<Keyframe2<PointF>> keyframes = new ArrayList<>();

    // An array holds keyframes that are parsed one by one and then linked to each other; anything
    // else is a single static point scaled by screen density.
    if (parser.peek() == JsonReader.Token.BEGIN_ARRAY) {
      parser.beginArray();
      while (parser.hasNext()) {
        keyframes.add(AnimationParser.parseAnimation(parser, composition));
      }
      parser.endArray();
      KeyframeParser.linkKeyframes(keyframes);
    } else {
      keyframes.add(new Keyframe2<>(KeyframeValueParser.parsePoint(parser, GraphicsUtils.getDensity())));
    }

    return new PointKeyframeList(keyframes);
  }

  public static AnimatableValue<PointF, PointF> parseSplitPosition(JsonReader parser,
       CachedResource composition) throws IOException {
    PointKeyframeList point = null;
    FloatValueAnimation x = null;
    FloatValueAnimation y = null;

    boolean hasExpression = false;
    parser.beginObject();
    while (parser.peek() != JsonReader.Token.END_OBJECT) {
      switch (parser.selectName(names)) {
        case 0:
          point = parseKeyframes(parser, composition);
          break;
        case 1:
          // A string in place of an axis value is an expression: it is skipped and only a warning
          // is recorded.
          if (parser.peek() == JsonReader.Token.STRING) {
            hasExpression = true;
            parser.skipValue();
          } else {
            x = KeyframeParsers.parseDimensionAnimatable(parser, composition);
          }
          break;
        case 2:
          if (parser.peek() == JsonReader.Token.STRING) {
            hasExpression = true;
            parser.skipValue();
          } else {
            y = KeyframeParsers.parseDimensionAnimatable(parser, composition);
          }
          break;
        default:
          parser.skipName();
          parser.skipValue();
      }
    }
    parser.endObject();

    if (hasExpression) {
      composition.addWarning("Lottie doesn't support expressions.");
    }

    // Combined point keyframes take priority; otherwise x or y stays null when its field was
    // absent.
    if (point != null) {
      return point;
    }

    return new SplitPathValue(x, y);
  }
}

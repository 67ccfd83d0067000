/*
 * Reads one animated property from a JSON object into a keyframe list, then links neighbouring
 * keyframes. A string token in place of the object adds a warning to cachedResource and yields an
 * empty list. Within the object only the name at NAMES index 0 is read: a single value, an array
 * starting with a number (one static keyframe) or an array of keyframe objects (each parsed in
 * animated mode); all other names are skipped.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
  public static JsonReader.Options NAMES = JsonReader.Options.of("");

  public static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader,
      CachedResource cachedResource, float scale, ValueParser<T> valueParser)
      throws IOException {
    List<Keyframe2<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader.Token.STRING) {
      cachedResource.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader.Token.NUMBER) {
              // For properties in which the static value is an array of numbers.
              keyframes
                  .add(InterpolatorParser.parseKeyframe(reader, cachedResource, scale, valueParser, false));
            } else {
              // Each array element is its own keyframe object, so the animated flag is true here.
              while (reader.hasNext()) {
                keyframes.add(
                    InterpolatorParser.parseKeyframe(reader, cachedResource, scale, valueParser, true));
              }
            }
            reader.endArray();
          } else {
            keyframes
                .add(InterpolatorParser.parseKeyframe(reader, cachedResource, scale, valueParser, false));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    // Linking runs after the whole list is read because each keyframe needs its successor.
    linkKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Make each keyframe's end frame equal to the next keyframe's start frame.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe2<T>> keyframes) {
    int size = keyframes.size();
    for (int i = 0; i < size - 1; i++) {
      Keyframe2<T> keyframe = keyframes.get(i);
      Keyframe2<T> nextKeyframe = keyframes.get(i + 1);
      // For keyframes starting at frames 0, 10 and 25, the first two end at 10 and 25; the last
      // keeps its own end frame.
      keyframe.endFrame = nextKeyframe.startFrame;
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = nextKeyframe.startValue;
        // A ComputedKeyframe is recomputed because its end value has just been filled in.
        if (keyframe instanceof ComputedKeyframe) {
          ((ComputedKeyframe) keyframe).recompute();
        }
      }
    }

    // Drop an incomplete last keyframe unless it is the only one.
    Keyframe2<T> lastKeyframe = keyframes.get(size - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}

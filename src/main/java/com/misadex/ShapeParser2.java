/*
 * Reads a transform object from a Lottie JSON stream into a ShapeTransform. Keys are matched by
 * their index in NAMES, each index filling one local, and unknown keys are skipped. After reading,
 * the is* helpers replace values that are absent, or that hold their default as a static first
 * keyframe, with null, so ShapeTransform gets null for them.
 */
package com.misadex;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser2 {
  public static JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "", "", "", "", "", "", "");
  public static JsonReader.Options KEY_NAME = JsonReader.Options.of("");

  /**
   * Each helper treats null as default and only looks at the first keyframe when the value is
   * static.
   */
  public static boolean isZeroPath(PointPathValue path) {
    return  path == null || (path.isStatic() && path.getKeyframes().get(0).startValue.equals(0f,0f));
  }

  public static boolean isZeroAnimatablePoint(AnimatableValue<PointF, PointF> point) {
    // A SplitPathValue is never treated as zero, even when static.
    return point == null || (!(point instanceof SplitPathValue) && point.isStatic() && point.getKeyframes().get(0).startValue.equals(0f,0f));
  }

  public static boolean isZeroFloat(FloatValueAnimation value) {
    return value == null || (value.isStatic() && value.getKeyframes().get(0).startValue == 0d);
  }

  public static boolean isIdentityScale(ScaleValue scale) {
    return scale == null || (scale.isStatic() && scale.getKeyframes().get(0).startValue.isAt(1,1));
  }

  public static boolean isZeroOpacity(FloatValueAnimation valueAnimation) {
    return valueAnimation == null || (valueAnimation.isStatic() && valueAnimation.getKeyframes().get(0).startValue == 0d);
  }

  public static boolean isZeroRotation(FloatValueAnimation valueAnimation) {
    return valueAnimation == null || (valueAnimation.isStatic() && valueAnimation.getKeyframes().get(0).startValue == 0d);
  }

  public static ShapeTransform parseTransform(JsonReader reader, CachedResource composition) throws IOException {
    FloatValueAnimation rz = null;
    PointPathValue a = null;
    AnimatableValue<PointF, PointF> p = null;
    ScaleValue s = null;
    FloatValueAnimation skValue = null;
    FloatValueAnimation skAngleValue = null;
    IntegerValueAnimation2 r = null;
    FloatValueAnimation widthAnim = null;
    FloatValueAnimation heightAnim = null;

    // The transform may begin with its own object token or be read from inside one already open;
    // the flag makes the closing endObject match.
    boolean isExpressionSupported = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
    if (isExpressionSupported) {
      reader.beginObject();
    }
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          // The value is a nested object; only its single known key is read.
          reader.beginObject();
          while (reader.hasNext()) {
            if (reader.selectName(KEY_NAME) != 0) {
              reader.skipName();
              reader.skipValue();
              continue;
            }
            // If the key appears more than once, the last parse wins.
            a = PositionParser.parsePath(reader, composition);
          }
          reader.endObject();
          break;
        case 1:
          p = PositionParser.parseSplitPosition(reader, composition);
          break;
        case 2:
          s = KeyframeParsers.parseScaleAnimatable(reader, composition);
          break;
        case 3:
          composition.addWarning("Lottie doesn't support 3D layers.");
          // falls through: read as a plain rotation
        case 4:
          rz =  KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
          // An empty rz gets one keyframe of zeros ending at the composition's end frame, so
          // get(0) below always finds a keyframe.
          if (rz.getKeyframes().isEmpty()) {
            rz.getKeyframes().add(new Keyframe2<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          } else if (rz.getKeyframes().get(0).startValue == null) {
            // Replace a first keyframe that has no start value.
            rz.getKeyframes().set(0, new Keyframe2<>(composition, 0f, 0f, null, 0f, composition.getEndFrame()));
          }
          break;
        case 5:
          r = KeyframeParsers.parseIntegerAnimatable(reader, composition);
          break;
        case 6:
          widthAnim = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition,false);
          break;
        case 7:
          heightAnim = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition,false);
          break;
        case 8:
          skValue = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition,false);
          break;
        case 9:
          skAngleValue = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition,false);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    if (isExpressionSupported) {
      reader.endObject();
    }

    // E.g. a static scale whose first keyframe isAt(1,1) makes s null; r, widthAnim and heightAnim
    // are passed on exactly as read.
    a = isZeroPath(a) ? null : a;
    p = isZeroAnimatablePoint(p) ? null : p;
    rz = isZeroFloat(rz) ? null : rz;
    s = isIdentityScale(s) ? null : s;
    // skValue and skAngleValue use isZeroRotation and isZeroOpacity, which apply the same
    // static-zero rule as isZeroFloat.
    skValue = isZeroRotation(skValue) ? null : skValue;
    skAngleValue = isZeroOpacity(skAngleValue) ? null : skAngleValue;

    return new ShapeTransform(a, p, s, rz,r, widthAnim,heightAnim, skValue,skAngleValue);
  }

}

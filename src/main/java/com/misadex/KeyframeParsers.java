/*
 * Static entry points that turn a JSON keyframe value into typed animation objects. Every method
 * funnels into KeyframeParser.parseKeyframes, picking a ValueParser and a scale factor, then wraps
 * the returned list in an animation class. The reader is consumed as parsing goes, so each call
 * must start at the value to parse. The CachedResource argument is passed through to
 * KeyframeParser in every call.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

public class KeyframeParsers {

    /**
     * The scale comes before the resource here but after it in KeyframeParser.parseKeyframes; this
     * wrapper only reorders the arguments.
     */
    @Nullable
    public static <T> List<Keyframe2<T>> parseKeyframesScaled(JsonReader reader, float scale, CachedResource inv, ValueParser<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, inv, scale, valueParser);
    }

    /**
     * Uses a scale factor of 1, so parsed values are left unscaled.
     */
    @Nullable
    public static <T> List<Keyframe2<T>> parseKeyframes(JsonReader reader, CachedResource inv, ValueParser<T> valueParser) throws IOException {
        return KeyframeParser.parseKeyframes(reader, inv, 1.0f, valueParser);
    }

    /**
     * Parses with ColorParser and wraps the list in IntegerKeyframeAnimation2, whatever the method
     * name says.
     */
    public static IntegerKeyframeAnimation2 parsePointAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new IntegerKeyframeAnimation2(parseKeyframes(reader, inv, ColorParser.INSTANCE));
    }

    public static DocumentKeyframeAnimation parseScaleAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new DocumentKeyframeAnimation(parseKeyframes(reader, inv, DocumentDataParser.INSTANCE));
    }

    /**
     * Same as the scaled variant with scaling on, so values are multiplied by the screen density.
     */
    public static FloatValueAnimation parseDimensionAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return parseDimensionAnimatableScaled(reader, inv, true);
    }

    /**
     * When scale is false the factor is 1; when true it is GraphicsUtils.getDensity(), so on a
     * density of 2.0 the parsers receive 2.0.
     */
    public static FloatValueAnimation parseDimensionAnimatableScaled(JsonReader reader, CachedResource inv, boolean scale) throws IOException {
        return new FloatValueAnimation(parseKeyframesScaled(reader, scale ? GraphicsUtils.getDensity() : 1f, inv, FloatValueParser.INSTANCE));
    }

    /**
     * pointCount is handed to a new GradientColorParser on each call; the list is wrapped in
     * ColorKeyframeAnimation.
     */
    public static ColorKeyframeAnimation parseIntegerAnimatable(JsonReader reader, CachedResource inv, int pointCount) throws IOException {
        return new ColorKeyframeAnimation(parseKeyframes(reader, inv, new GradientColorParser(pointCount)));
    }

    public static IntegerValueAnimation2 parseRotationAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new IntegerValueAnimation2(parseKeyframes(reader, inv, IntegerParser.INSTANCE));
    }

    /**
     * Point values are scaled by density here, unlike the unscaled parsers above.
     */
    public static PathKeyframeAnimation parseFloatAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new PathKeyframeAnimation(parseKeyframesScaled(reader, GraphicsUtils.getDensity(), inv, PointValueParser.instance));
    }

    /**
     * Parses with ScaleValueParser and wraps the list in AnimatablePathValue.
     */
    public static AnimatablePathValue parseColorAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new AnimatablePathValue(parseKeyframes(reader, inv, ScaleValueParser.INSTANCE));
    }

    /**
     * Shape vertices and tangents are scaled by density through ShapeDataParser2.
     */
    public static ShapeKeyframeAnimation parseTextAnimatable(JsonReader reader, CachedResource inv) throws IOException {
        return new ShapeKeyframeAnimation(parseKeyframesScaled(reader, GraphicsUtils.getDensity(), inv, ShapeDataParser2.INSTANCE));
    }
}

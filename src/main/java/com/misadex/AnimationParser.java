/*
 * Reads one point keyframe from the JSON stream, scaled by screen density, and wraps it with the
 * composition as a path keyframe.
 */
package com.misadex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class AnimationParser {

    public static PathKeyframe parseAnimation(JsonReader reader, CachedResource composition) throws IOException {
        // A value that opens as a JSON object is flagged as animated for the keyframe parser.
        boolean animated = reader.peek() == JsonReader.Token.BEGIN_OBJECT;

        Keyframe2 keyframe = InterpolatorParser.parseKeyframe(reader, composition, GraphicsUtils.getDensity(), PointFParser.INSTANCE, animated);
        return new PathKeyframe(composition, keyframe);
    }

}

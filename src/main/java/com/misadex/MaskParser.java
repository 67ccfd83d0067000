/*
 * Reads one mask object from a Lottie JsonReader and builds a Mask from its mode, path, opacity
 * and inverted flag. Keys may come in any order. A key that never appears leaves its value null,
 * or false for inverted.
 */
package com.misadex;

import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class MaskParser {

    public static Mask parseMask(JsonReader reader, CachedResource cachedResource) throws IOException {
        Mask.MaskMode maskMode = null;
        AnimatableShapeValue maskPath = null;
        IntegerValueAnimation2 opacity = null;
        boolean inverted = false;

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "mode":
                    // Mode letters: "a" is add, "s" is subtract and "i" is intersect; any other
                    // string is logged and treated as add.
                    switch (reader.nextString()) {
                        case "a":
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case "s":
                            maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        case "i":
                            // Intersect masks also record a warning on cachedResource before the
                            // mode is set.
                            cachedResource.addWarning(
                                    "Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        default:
                            Logger2.warning("Unknown mask mode " + name + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                    }
                    break;
                case "pt":
                    // Path and opacity are read as keyframed values through KeyframeParsers with
                    // the same cachedResource.
                    maskPath = KeyframeParsers.parseTextAnimatable(reader, cachedResource);
                    break;
                case "o":
                    opacity = KeyframeParsers.parseRotationAnimatable(reader, cachedResource);
                    break;
                case "inv":
                    inverted = reader.nextBoolean();
                    break;
                // Keys other than mode, pt, o and inv go to reader.skipValue() and do not affect the mask.
                default:
                    reader.skipValue();
            }
        }
        // Closes the object opened above, so the caller's reader continues at the next value.
        reader.endObject();
        return new Mask(maskMode, maskPath, opacity, inverted);
    }
}

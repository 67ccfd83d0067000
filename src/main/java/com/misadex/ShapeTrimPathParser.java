/*
 * Reads one trim-path object from a Lottie JSON stream into a ShapeTrimPath. Each property name is
 * matched against trimPathNames, and its index picks the field: three scaled float animations for
 * start, end and offset, then the name, the type id and the hidden flag.
 */
package com.misadex;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses a ShapeTrimPath from a JSON node.
 */
public class ShapeTrimPathParser {

    /**
     * Order matters: the index of each entry here is the case number in the switch in parse.
     */
    public static JsonReader.Options trimPathNames = JsonReader.Options.of(
            "",
            "",
            "",
            "",
            "",
            ""
    );

    public static ShapeTrimPath parse(
            JsonReader reader, CachedResource composition) throws IOException {
        String name = null;
        ShapeTrimPath.Type type = null;
        FloatValueAnimation start = null;
        FloatValueAnimation end = null;
        FloatValueAnimation offset = null;
        boolean hidden = false;

        // Fields missing from the JSON stay null, or false for hidden, and are passed that way to
        // the constructor.
        while (reader.hasNext()) {
            switch (reader.selectName(trimPathNames)) {
                case 0:
                    start = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
                    break;
                case 1:
                    end = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
                    break;
                case 2:
                    offset = KeyframeParsers.parseDimensionAnimatableScaled(reader, composition, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    type = ShapeTrimPath.Type.forId(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                // An unmatched name has its whole value skipped, so the reader stays aligned on
                // the next property.
                default:
                    reader.skipValue();
            }
        }

        return new ShapeTrimPath(name, type, start, end, offset, hidden);
    }
}

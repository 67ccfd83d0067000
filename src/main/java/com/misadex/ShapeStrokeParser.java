/*
 * Builds a ShapeStroke from a stroke JSON object whose opening brace the caller has already
 * consumed; the caller also closes it. Each field name is matched against NAMES, its value is
 * parsed into a local, and the locals go to the constructor once the object's fields run out. The
 * dash array is read in a nested loop that uses DASH_NAMES and puts each entry into either the
 * offset or the dash pattern. Fields that are absent stay null, zero or false, and the dash list
 * stays empty.
 */
package com.misadex;

import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.content.ShapeStroke.LineCapType;
import com.airbnb.lottie.model.content.ShapeStroke.LineJoinType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShapeStrokeParser {

    /**
     * An option's position is its case number in parse's outer switch.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of(
            "", "", "", "",
            "", "", "", "", ""
    );

    /**
     * Position 0 selects a dash entry's name and position 1 its animated value.
     */
    public static final JsonReader.Options DASH_NAMES = JsonReader.Options.of(
            "",
            "");

    /**
     * composition gives context to the keyframe parsers and has performance tracking switched on
     * when a dash pattern value is added.
     */
    public static ShapeStroke parse(JsonReader reader, CachedResource composition)
            throws IOException {
        String name = null;
        IntegerKeyframeAnimation2 color = null;
        FloatValueAnimation width = null;
        IntegerValueAnimation2 opacity = null;
        FloatValueAnimation offset = null;
        LineCapType capType = null;
        LineJoinType joinType = null;
        float miterLimit = 0f;
        boolean hidden = false;
        List<FloatValueAnimation> lineDashPattern = new ArrayList<>();

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = KeyframeParsers.parsePointAnimatable(reader, composition);
                    break;
                case 2:
                    width = KeyframeParsers.parseDimensionAnimatable(reader, composition);
                    break;
                case 3:
                    opacity = KeyframeParsers.parseRotationAnimatable(reader, composition);
                    break;
                case 4:
                    // The JSON value is 1-based: 1 selects the first LineCapType constant, 2 the
                    // second.
                    capType = ShapeStroke.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    // The same 1-based mapping applies to LineJoinType.
                    joinType = LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) (reader.nextDouble());
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each dash entry starts with no name and no value; a field missing from
                        // its object leaves that local null.
                        String n = null;
                        FloatValueAnimation val = null;
                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.selectName(DASH_NAMES)) {
                                case 0:
                                    n = reader.nextString();
                                    break;
                                case 1:
                                    val = KeyframeParsers.parseDimensionAnimatable(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Entry kind: 0 is the offset, 1 and 2 are dash pattern values
                        int hashCode = n.hashCode();
                        // kind is chosen by comparing both the name's hash and its text. A name
                        // matching none of the three checks gets -1, and the switch below drops
                        // that entry.
                        int kind;
                        if (hashCode == 111 && n.equals("")) {
                            kind = 0;
                        } else if (hashCode == 100 && n.equals("")) {
                            kind = 1;
                        } else if (hashCode == 103 && n.equals("")) {
                            kind = 2;
                        } else {
                            kind = -1;
                        }
                        switch (kind) {
                            case 0:
                                // A later offset entry replaces an earlier one.
                                offset = val;
                                break;
                            case 1:
                            case 2:
                                composition.setPerformanceTrackingEnabled(true);
                                // Dash values keep the order in which they appear in the array.
                                lineDashPattern.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    // For example, a single dash value d becomes the pattern [d, d]; empty lists
                    // and lists of two or more are left as they are.
                    if (lineDashPattern.size() == 1) {
                        // If there is only 1 value then it is assumed to be equal parts on and off.
                        lineDashPattern.add(lineDashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        // The argument order differs from the order the locals are declared in: offset and the
        // dash list come before color.
        return new ShapeStroke(name, offset, lineDashPattern, color, opacity, width,
                capType, joinType, miterLimit, hidden);
    }
}

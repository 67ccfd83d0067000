/*
 * Parses one shape value from JSON into ShapeData: a start vertex, a closed flag and a list of
 * cubic curves. The vertex and two tangent lists are read through KeyframeValueParser at the given
 * scale. Each curve joins two neighbouring vertices, and its control points are the tangents,
 * which are stored relative to their own vertex, added to that vertex. A single shared INSTANCE is
 * what KeyframeParsers passes in.
 */
package com.misadex;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser2 implements ValueParser<ShapeData> {
    public static final ShapeDataParser2 INSTANCE = new ShapeDataParser2();

    /**
     * The index of the matched name picks the field: 0 the closed flag, 1 the vertices, 2 the in
     * tangents, 3 the out tangents.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "");

    @Override
    public ShapeData parse(JsonReader reader, float scale) throws IOException {
        // The object may come wrapped in a one-element array; the wrapper is opened here and
        // closed after the object if present.
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
        }

        reader.beginObject();
        List<PointF> pointsArray = null;
        List<PointF> inTangentsArray = null;
        List<PointF> outTangentsArray = null;

        boolean closed = false;

        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = KeyframeValueParser.parsePointList(reader, scale);
                    break;
                case 2:
                    inTangentsArray = KeyframeValueParser.parsePointList(reader, scale);
                    break;
                case 3:
                    outTangentsArray = KeyframeValueParser.parsePointList(reader, scale);
                    break;
                // Unmatched names are skipped with their values, so extra keys do not break
                // parsing.
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (reader.peek() == JsonReader.Token.END_ARRAY) {
            reader.endArray();
        }

        // All three lists are required, even when the shape is empty.
        if (pointsArray == null || inTangentsArray == null || outTangentsArray == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // With no vertices the result is an open shape starting at the origin with no curves.
        if (pointsArray.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }

        int length = pointsArray.size();
        PointF vertex = pointsArray.get(0);
        // Both tangent lists must have at least as many entries as the vertices, or get throws
        // IndexOutOfBoundsException.
        List<CubicCurveData> shapeData = new ArrayList<>(length);
        // Curve i runs from vertex i-1 to vertex i; e.g. vertices (0,0) and (10,0) with out
        // tangent (5,0) and in tangent (-5,0) give control points (5,0) and (5,0), ending at
        // (10,0).
        for (int i = 1; i < length; i++) {
            PointF vertex1 = pointsArray.get(i);
            PointF vertex2 = pointsArray.get(i - 1);
            PointF cp1 = outTangentsArray.get(i - 1);
            PointF cp2 = inTangentsArray.get(i);
            PointF cp1Abs = MiscUtils.addPoints(vertex2, cp1);
            PointF cp2Abs = MiscUtils.addPoints(vertex1, cp2);
            shapeData.add(new CubicCurveData(cp1Abs, cp2Abs, vertex1));
        }

        // A closed shape gets one more curve from the last vertex back to the first, using the
        // last out tangent and the first in tangent.
        if (closed) {
            PointF vertex1 = pointsArray.get(0);
            PointF vertex2 = pointsArray.get(length - 1);
            PointF cp1 = outTangentsArray.get(length - 1);
            PointF cp2 = inTangentsArray.get(0);
            PointF cp1Abs = MiscUtils.addPoints(vertex2, cp1);
            PointF cp2Abs = MiscUtils.addPoints(vertex1, cp2);
            shapeData.add(new CubicCurveData(cp1Abs, cp2Abs, vertex1));
        }

        return new ShapeData(vertex, closed, shapeData);
    }
}

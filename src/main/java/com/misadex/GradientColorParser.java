/*
 * Parses a gradient from a flat list of numbers: colorCount groups of position, red, green and
 * blue in the 0 to 1 range, optionally followed by position and alpha pairs. parse first builds
 * opaque color stops. applyColors then replaces each stop's alpha with the alpha curve
 * interpolated at that stop's position.
 */
package com.misadex;

import android.graphics.Color;

import androidx.annotation.IntRange;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GradientColorParser implements ValueParser<ColorValue> {
    public int colorCount;

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public ColorValue parse(JsonReader reader, float scale) throws IOException {
        List<Float> array = new ArrayList<>();

        // Also accepts a reader already inside the array; in that case beginning and ending the
        // array are left to the caller.
        boolean inArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (inArray) {
            reader.beginArray();
        }
        while (reader.hasNext()) {
            array.add((float) reader.nextDouble());
        }
        if (inArray) {
            reader.endArray();
        }

        if (colorCount == -1) {
            // A count of -1 is inferred from the list, e.g. 8 numbers give 2 stops, and is written
            // back to the field, so later parses on this instance reuse it.
            colorCount = array.size() / 4;
        }

        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int r = 0;
        int g = 0;
        int b = 0;
        // Example: 0, 1, 0, 0, 1, 0, 0, 1 gives a stop at 0 colored 255, 0, 0 and a stop at 1
        // colored 0, 0, 255; r and g carry over until the blue value completes a color.
        for (int i = 0; i < colorCount * 4; i++) {
            int colorPosition = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    positions[colorPosition] = (float) value;
                    break;
                case 1:
                    r = (int) (value * 255);
                    break;
                case 2:
                    g = (int) (value * 255);
                    break;
                case 3:
                    b = (int) (value * 255);
                    colors[colorPosition] = Color.argb(255, r, g, b);
                    break;
            }
        }
        ColorValue gradientColor = new ColorValue(positions, colors);
        applyColors(gradientColor, array);
        return gradientColor;
    }

    public final void applyColors(ColorValue gradientColor, List<Float> array) {
        // Apply the alpha values to the gradient, if present.
        int startIndex = colorCount * 4;
        if (array.size() <= startIndex) {
            // No alpha values.
            return;
        }

        int alphaValueCount = (array.size() - startIndex) / 2;
        double[] positions = new double[alphaValueCount];
        double[] alphas = new double[alphaValueCount];

        for (int j = startIndex, i = 0; j < array.size(); j++) {
            // startIndex is a multiple of four, so even indexes are positions and odd ones are
            // alphas, and i moves on after each alpha.
            if (j % 2 == 0) {
                positions[i] = array.get(j);
            } else {
                alphas[i] = array.get(j);
                i++;
            }
        }

        for (int i = 0; i < gradientColor.getSize(); i++) {
            int color = gradientColor.getColors()[i];
            int alpha = interpolate(gradientColor.getPositions()[i], positions, alphas);
            color = Color.argb(
                    alpha,
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color));
            gradientColor.getColors()[i] = color;
        }
    }

    @IntRange(from = 0, to = 255)
    public final int interpolate(double x,
                            double[] xValues,
                            double[] yValues) {
        double y;
        // Find the first index of xValues >= x
        int index = -1;

        // Start from index 1 because we need to use index and the previous value for interpolation.
        for (int i = 1; i < xValues.length; i++) {
            if (xValues[i] >= x) {
                index = i;
                break;
            }
        }
        // With a single alpha entry, or with x past every position, the loop finds nothing and the
        // last alpha is used.
        if (index == -1) {
            // Use the last value.
            y = yValues[yValues.length - 1];
        } else {
            double x0 = xValues[index - 1];
            double x1 = xValues[index];
            double y0 = yValues[index - 1];
            double y1 = yValues[index];

            // Example: positions 0 and 1 with alphas 1 and 0 at x 0.25 give progress 0.25, y 0.75
            // and alpha 191.
            double progress = (x - x0) / (x1 - x0);
            y = MiscUtils.lerp(y0, y1, progress);
        }
        return (int) (y * 255);
    }
}

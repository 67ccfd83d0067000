/*
 * Common rendering for one-dimensional barcode writers. A subclass turns the contents into a row
 * of bar and space cells through encodeContents. encode checks the input, picks the quiet-zone
 * margin from the hints or the default of 10, and passes the row to renderResult, which stretches
 * it into a BitMatrix where every row is the same. appendPattern is a static helper that writes
 * alternating runs into such a row.
 */
package com.misadex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public abstract class OneDimensionalCodeWriter implements BarcodeEncoder {
    public abstract boolean[] encodeContents(String contents);

    public int getDefaultMargin() {
        return 10;
    }

    // Writes alternating runs of the given lengths starting at pos; returns the number of cells written.
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean color) {
        int added = 0;
        // Example: pattern {2,1,3} starting with true at pos 5 sets cells 5–6 true, cell 7 false
        // and cells 8–10 true, then returns 6. The target must have room, or the array index
        // throws.
        for (int runLength : pattern) {
            int j = 0;
            while (j < runLength) {
                target[pos] = color;
                j++;
                pos++;
            }
            added += runLength;
            color = !color;
        }
        return added;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + 'x' + height);
        }
        int defaultMargin = getDefaultMargin();
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint value may be any object. Its toString must parse as an int, or
            // NumberFormatException escapes from encode.
            defaultMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        return renderResult(encodeContents(contents), width, height, defaultMargin);
    }

    // Scales the code to the requested width and centers it horizontally.
    public static BitMatrix renderResult(boolean[] code, int width, int height, int margin) {
        int length = code.length;
        // The width is at least code length plus margin, so scale is at least 1. Example: 95
        // cells, margin 10, width 300 gives scale 300/105 = 2 and x = (300 - 190)/2 = 55, so bars
        // span columns 55–244. With width 50, outputWidth becomes 105, scale 1 and x 5.
        int outputWidth = Math.max(width, length + margin);
        // A zero or negative height still yields one row.
        int outputHeight = Math.max(1, height);
        int scale = outputWidth / (length + margin);
        int x = (outputWidth - (length * scale)) / 2;
        BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        int index = 0;
        while (index < length) {
            if (code[index]) {
                // Each set cell fills a column scale pixels wide over the full height.
                bitMatrix.setRegion(x, 0, scale, outputHeight);
            }
            index++;
            x += scale;
        }
        return bitMatrix;
    }
}

/*
 * Turns a string into bytes in the chosen charset and builds an Aztec symbol with ZXing's Encoder.
 * It then scales the symbol's module matrix by a whole-number factor and centers it in an output
 * at least as large as the symbol. encode reads the charset, error-correction percent and layer
 * count from the hints, using ISO-8859-1, 33 and 0 when a hint is absent. It passes them to
 * encodeAztec, which hands the built symbol to renderMatrix.
 */
package com.misadex;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This object renders an Aztec 2D code as a {@link BitMatrix}.
 */
public final class AztecWriter implements BarcodeEncoder {

  public static BitMatrix encodeAztec(String contents, BarcodeFormat format,
                                      int width, int height, Charset charset,
                                      int eccPercent, int layers) {
    // Any format other than AZTEC is rejected before any encoding work is done.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztecContext = Encoder.encode(
            contents.getBytes(charset), eccPercent, layers);
    return renderMatrix(aztecContext, width, height);
  }

  public static BitMatrix renderMatrix(AztecCode aztecContext, int width, int height) {
    BitMatrix originalMat = aztecContext.getMatrix();
    if (originalMat == null) {
      throw new IllegalStateException();
    }
    int originalWidth = originalMat.getWidth();
    int originalHeight = originalMat.getHeight();
    // A requested size smaller than the symbol is raised to the symbol's size, which keeps the
    // scale at 1 or more.
    int finalWidth = Math.max(width, originalWidth);
    int finalHeight = Math.max(height, originalHeight);
    int scaleX = finalWidth / originalWidth;
    int scaleY = finalHeight / originalHeight;
    // One scale is used for both axes so modules stay square. For example, a 23x23 symbol in
    // 100x80 gives scaleX 4 and scaleY 3, so scale is 3. The matrix is 69x69, with left padding
    // (100-69)/2 = 15 and top padding (80-69)/2 = 5.
    int scale = Math.min(scaleX, scaleY);

    int matrixWidth = originalWidth * scale;
    int matrixHeight = originalHeight * scale;
    int leftPadding = (finalWidth - matrixWidth) / 2;
    int topPadding = (finalHeight - matrixHeight) / 2;

    BitMatrix newMat = new BitMatrix(finalWidth, finalHeight);

    int yOutput = topPadding;
    for (int y = 0; y < originalHeight; y++) {
      int xOutput = leftPadding;
      for (int x = 0; x < originalWidth; x++) {
        if (originalMat.get(x, y)) {
          // Each dark module becomes a scale-by-scale block of set bits at its output position.
          newMat.setRegion(xOutput, yOutput, scale, scale);
        }
        xOutput += scale;
      }
      yOutput += scale;
    }
    return newMat;
  }

  @Override
  public BitMatrix encode(String contents,
                          BarcodeFormat format,
                          int width,
                          int height,
                          Map<EncodeHintType, ?> hints) {

    Charset charset = StandardCharsets.ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        // The hint value is read through toString, so either a Charset or its name works.
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The value is parsed from its string form; a non-numeric value throws
        // NumberFormatException.
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }

    return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
  }

}

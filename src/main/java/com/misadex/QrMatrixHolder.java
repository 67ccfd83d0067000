/*
 * Carries a ZXing BitMatrix through a getter and setter; the mirrored, mask-pattern, version and
 * error-correction setters keep no state.
 */
package com.misadex;

import com.google.zxing.common.BitMatrix;

public final class QrMatrixHolder {

    public BitMatrix matrix;

    public QrMatrixHolder() {
    }

    public BitMatrix getMatrix() {
        return matrix;
    }

    public void setMatrix(BitMatrix matrix) {
        this.matrix = matrix;
    }

    public void setMirrored(boolean mirrored) {
    }

    public void setMaskPattern(int maskPattern) {
    }

    public void setVersion(int version) {
    }

    public void setEcLevel(int ecLevel) {
    }
}

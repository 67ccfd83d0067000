package com.misadex;

import com.google.zxing.common.BitMatrix;

public class AztecContext {
    public BitMatrix getMatrix() { return null; }
}

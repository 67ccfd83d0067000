package com.misadex;

public class GaloisField {
    public GenericGFPoly buildMonomial(int p0, int p1) { return null; }

    public boolean equals(Object p0) { return false; }

    public GenericGFPoly getZero() { return null; }

    public int inverse(Object p0) { return 0; }

    public int log(int p0) { return 0; }

    public int multiply(Object p0, int p1) { return 0; }
}

/*
 * Mutable 2D float point with value equality, a matching hash and "(x,y)" text.
 */
package com.misadex;

public class FloatPoint {
    /**
     * x坐标
     */
    public float posX;
    /**
     * y坐标
     */
    public float posY;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FloatPoint) {
            return posX == ((FloatPoint) obj).posX
                    && posY == ((FloatPoint) obj).posY;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the raw bits of both coordinates as hash = 31 * bits(posX) + bits(posY), so
        // swapping x and y normally changes the hash.
        int hash = 0;
        hash = 31 * hash + Float.floatToIntBits(posX);
        hash = 31 * hash + Float.floatToIntBits(posY);
        return hash;
    }

    @Override
    public final String toString() {
        return "(" + posX + "," + posY + ")";
    }
}

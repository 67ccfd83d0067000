/*
 * Holds two FloatPoints and an index; toString joins them with slashes, in the form
 * first/second/index.
 */
package com.misadex;

public final class PositionInfo2 {

    public FloatPoint first;
    public FloatPoint second;
    public int index;

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return this.first + "/" + this.second + "/" + this.index;
    }
}

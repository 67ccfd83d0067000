/*
 * Fixed grid of ten blocks: indices up to 8 are 156 long, and later ones are 155.
 */
package com.misadex;

public final class GridLayoutConfig extends BaseGridLayoutConfig {
    public GridLayoutConfig() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int getBlockLength(int index) {
        return index <= 8 ? 156 : 155;
    }

    @Override
    public int getBlockCount() {
        return 10;
    }
}

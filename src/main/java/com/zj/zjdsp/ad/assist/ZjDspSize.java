/*
 * Immutable width and height pair for an ad, where a dimension may also be one of the two negative
 * sentinels below.
 */
package com.zj.zjdsp.ad.assist;

// 广告尺寸
public class ZjDspSize {

    /**
     * Both sentinels equal Android's ViewGroup.LayoutParams values, -1 and -2.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    public final int height;
    public final int width;

    public ZjDspSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}

package com.obdario.common.view.zhenview;

/** One cell of ZhenView's sprite sheet: its left/top corner and size in the sheet, in px. */
public class Frame {
    /**
     * A plain holder. Values start at 0 and the setters accept any value without checks.
     */
    private int x;
    private int y;
    private int w;
    private int h;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }
}

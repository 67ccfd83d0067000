/*
 * Holds the settings of a spacer row: the height comes from either constructor, the background
 * stays -1 unless the two-argument constructor sets it, and the margins are set afterwards through
 * chained setters.
 */
package com.rensavio.obdario.commonlibrary.bean;

/**
 * A blank row of a list: its height, side margins and background resource (negative for none).
 */
public class SpaceBean {

    public int height;
    public int bgColor = -1;
    public int marginLeft;
    public int marginRight;

    public SpaceBean(int height) {
        this.height = height;
    }

    public SpaceBean(int height, int bgColor) {
        this.height = height;
        this.bgColor = bgColor;
    }

    public int getHeight() {
        return height;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * Returns this so calls chain, e.g. new SpaceBean(10).setMarginLeft(4).setMarginRight(4)
     * builds a 10-high row with 4 on each side.
     */
    public SpaceBean setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public SpaceBean setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }
}

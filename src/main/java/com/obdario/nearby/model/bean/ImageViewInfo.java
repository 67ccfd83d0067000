/*
 * Stores layout and image facts for one viewed picture: a thumbnail string, an alpha flag, display
 * width and height, separate bitmap width and height, a column number, vertical and horizontal
 * widths and a position array. The class does no arithmetic of its own. Every field is public with
 * a matching getter and setter, and values are kept exactly as given.
 */
package com.obdario.nearby.model.bean;

import java.io.Serializable;

/**
 * [图片浏览信息存储类]
 *
 */
public class ImageViewInfo implements Serializable {
    /**
     * 是否含有透明通道
     */
    public boolean outAlpha = false;
    /**
     * Starts as an empty string rather than null, so a fresh instance returns "" from getThumb.
     */
    public String thumb = "";
    
    public int colNum;
    public int height;
    public int width;
    public int verticalWidth;
    public int horizontalWidth;
    /**
     * setPos keeps the caller's array itself, and getPos hands back that same array, so writing
     * into it from either side changes this object; it stays null until set.
     */
    public int[] pos;
    public int bitmapWidth;
    public int bitmapHeight;
    public int getBitmapHeight() {
        return bitmapHeight;
    }
    public int getBitmapWidth() {
        return bitmapWidth;
    }
    public int getColNum() {
        return colNum;
    }
    public int getHeight() {
        return height;
    }
    public int getHorizontalWidth() {
        return horizontalWidth;
    }
    public int[] getPos() {
        return pos;
    }
    public String getThumb() {
        return thumb;
    }
    public int getVerticalWidth() {
        return verticalWidth;
    }
    public int getWidth() {
        return width;
    }
    public boolean isOutAlpha() {
        return outAlpha;
    }
    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }
    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }
    public void setColNum(int colNum) {
        this.colNum = colNum;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void setHorizontalWidth(int horizontalWidth) {
        this.horizontalWidth = horizontalWidth;
    }
    public void setOutAlpha(boolean outAlpha) {
        this.outAlpha = outAlpha;
    }
    public void setPos(int[] pos) {
        this.pos = pos;
    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
    public void setVerticalWidth(int verticalWidth) {
        this.verticalWidth = verticalWidth;
    }
    public void setWidth(int width) {
        this.width = width;
    }
     
}

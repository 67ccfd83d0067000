/*
 * Holds the settings for a sprite-sheet gift animation: an image name plus int grid, frame, repeat
 * and duration values, read back unchanged through getters and setters.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * des:动画文件 雪碧图 配置
 */
public class ThumbnailGiftConfig implements Serializable{

    /**
     * imageName : raw.zip
     * colCount : 6
     * lineCount : 4
     * pngCount : 24
     * totalCount : 40
     * repeat : 2
     * animDuration : 1000
     */

    public String imageName;
    /**
     * Unlike the String-based beans beside it, these are ints, so an unset count reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    public int colCount;
    public int lineCount;
    /**
     * In the sample, colCount × lineCount = 6 × 4 = 24 matches pngCount; no code here checks that
     * relation.
     */
    public int pngCount;
    public int totalCount;
    public int repeat;
    public int animDuration;

    public int getAnimDuration() {
        return animDuration;
    }

    public int getColCount() {
        return colCount;
    }

    public String getImageName() {
        return imageName;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getPngCount() {
        return pngCount;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setPngCount(int pngCount) {
        this.pngCount = pngCount;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

/*
 * Carries the sizing, layout and timing settings for a vehicle animation: vehicle and image
 * dimensions, a column offset, row and vehicle counts, the image file name, four durations and a
 * full-screen flag. Every field is public and the accessors add no checks, so zero or negative
 * sizes and counts pass through unchanged to whatever code reads them. The durations are floats,
 * while every size and count is an int.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class CarConfig implements Serializable {
    public int vehicleW; //车辆宽度
    public int vehicleH;//车辆高度
    public int w;//图片宽度
    public int h;//图片高度
    public int colCount;//列偏移量
    public String imageName;//图片文件名
    /**
     * This class fixes no unit, and no method relates the overall animation time to the enter,
     * stop and out phase times, so keep them consistent where they are set.
     */
    public float animDuration;//车辆动画播放时长
    public float enterDuration;//车辆进场时长
    public float stopDuration;//车辆停止时长
    public float outDuration;//车辆退场时长
    public int totalCount;//车辆总数
    public int lineCount;//总的行数
    /**
     * Stored as an int rather than a boolean, so values other than 1 or 0 are accepted as they are
     * and callers decide how to treat them.
     */
    public int isFullScreen;//是否全屏：1，是；0，否
    public int offsetY;

    public float getAnimDuration() {
        return animDuration;
    }

    public int getColCount() {
        return colCount;
    }

    public float getEnterDuration() {
        return enterDuration;
    }

    public int getH() {
        return h;
    }

    public String getImageName() {
        return imageName;
    }

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public float getOutDuration() {
        return outDuration;
    }

    public float getStopDuration() {
        return stopDuration;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getVehicleH() {
        return vehicleH;
    }

    public int getVehicleW() {
        return vehicleW;
    }

    public int getW() {
        return w;
    }

    public void setAnimDuration(float animDuration) {
        this.animDuration = animDuration;
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setEnterDuration(float enterDuration) {
        this.enterDuration = enterDuration;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOutDuration(float outDuration) {
        this.outDuration = outDuration;
    }

    public void setStopDuration(float stopDuration) {
        this.stopDuration = stopDuration;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setVehicleH(int vehicleH) {
        this.vehicleH = vehicleH;
    }

    public void setVehicleW(int vehicleW) {
        this.vehicleW = vehicleW;
    }

    public void setW(int w) {
        this.w = w;
    }
}

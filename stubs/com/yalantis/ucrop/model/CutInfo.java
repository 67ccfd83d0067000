// Stand-in for uCrop (com.yalantis.ucrop, the app's fork, not served at that version): CutInfo, one picture of a multi-crop, with where its cropped copy is.
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {

    private String path;
    private String cutPath;
    private int imageWidth;
    private int imageHeight;
    private boolean cut;

    public CutInfo() {
    }

    public CutInfo(String path, boolean cut) {
        this.path = path;
        this.cut = cut;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }
}

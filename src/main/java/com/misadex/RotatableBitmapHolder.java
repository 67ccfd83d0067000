/*
 * Pairs a bitmap with a rotation in degrees, giving the sizes after rotation and a Matrix that
 * rotates about the center and then re-anchors at the origin of the rotated bounds. It has the
 * same logic as RotatableBitmap plus a getRotation getter.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmapHolder {
    public Bitmap bitmap;
    public int rotation;

    public RotatableBitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getRotatedHeight() {
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            // Rotating the image about its center
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            // Worked example: a 200x100 bitmap at 270 degrees shifts by (-100,-50), rotates, then
            // shifts by (50,100), so it fills the 100x200 rotated box.
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public int getRotation() {
        return rotation;
    }

    public int getRotatedWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public boolean isSideways() {
        // An odd number of whole quarter turns swaps width and height; -90 also counts, because -1
        // % 2 is -1.
        return (rotation / 90) % 2 != 0;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}

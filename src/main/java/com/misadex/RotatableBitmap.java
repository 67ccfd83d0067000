/*
 * Pairs a bitmap with a rotation in degrees and reports the width and height after rotation. It
 * also builds a Matrix that turns the bitmap about its center and puts it back at the origin of
 * the rotated bounds. The rotation is stored as given; sideways means an odd number of whole
 * quarter turns.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    public Bitmap bitmap;
    public int rotation;

    public RotatableBitmap(Bitmap bitmap) {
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
            // 将图像移到中心，然后旋转，再移回原来的位置
            matrix.preTranslate(-(bitmap.getWidth() / 2), -(bitmap.getHeight() / 2));
            matrix.postRotate(rotation);
            // Worked example: a 200x100 bitmap at 90 degrees shifts by (-100,-50), rotates, then
            // shifts by (50,100) into the 100x200 rotated box.
            matrix.postTranslate(getRotatedWidth() / 2, getRotatedHeight() / 2);
        }
        return matrix;
    }

    public int getRotatedWidth() {
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public boolean isSideways() {
        // Worked example: 90 and 270 count as sideways and 180 does not; integer division makes 45
        // count as unrotated when sizing.
        return (rotation / 90) % 2 != 0;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}

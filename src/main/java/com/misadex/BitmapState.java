package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap shown turned by a multiple of 90 degrees: its size as shown (width and height swap at
 * 90 and 270) and the matrix that turns it about its centre and moves it back to the origin.
 */
public class BitmapState {
    public Bitmap bitmap;
    public int rotation;

    public BitmapState(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRotation(int rotation) {
        // The remainder keeps its sign: 450 gives 90 and -90 stays -90. The public field set
        // directly skips this.
        this.rotation = rotation % 360;
    }

    public boolean isSideways() {
        // An odd number of quarter turns swaps the sides: 90, 270 and -90 are sideways, 180 is
        // not.
        return (rotation / 90) % 2 != 0;
    }

    public float getWidth() {
        if (bitmap == null) {
            return 0f;
        }
        return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public float getHeight() {
        if (bitmap == null) {
            return 0f;
        }
        return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            // Example: at 90 a 200x100 bitmap's centre (100,50) goes to the origin, turns, then
            // moves to (50,100), the centre of the shown 100x200.
            matrix.preTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }
}

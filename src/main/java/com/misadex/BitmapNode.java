/*
 * Singly linked node pairing a bitmap with a rotation; next stays null until another node is
 * linked.
 */
package com.misadex;

import android.graphics.Bitmap;

public class BitmapNode {
    public BitmapNode next = null;
    public Bitmap bitmap;
    public int rotation;

    public BitmapNode(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}

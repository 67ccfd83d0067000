/*
 * Works out bitmap memory use and the display size of chat pictures, reading sizes stored as
 * strings in Pic_Size and writing results back as strings, with limits taken from ChatConstants.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.os.Build;

import com.obdario.dynamic.entity.Pic_Size;

public class PicSizeUtils {
    /**
     * Null or recycled bitmaps count as 0. From KitKat the allocation size is used, which can
     * exceed the pixel data when a larger buffer is reused; before HONEYCOMB_MR1 it is row bytes
     * times height.
     */
    public static long getBitmapByteCount(Bitmap bitmap){
        if (bitmap == null || bitmap.isRecycled()) return 0;
        long bitmapCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmapCount = bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmapCount = bitmap.getByteCount();
        } else {
            bitmapCount = (long) bitmap.getRowBytes() * bitmap.getHeight();
        }
        return bitmapCount;
    }
    public static Pic_Size fitPicSize(Pic_Size picSize) {
        int width = ChatConstants.PIC_DEFAULT_SIZE;
        int height = ChatConstants.PIC_DEFAULT_SIZE;
        Pic_Size result = new Pic_Size();
        float w = 0;
        float h = 0;
        if (picSize != null) {
            w = StringUtils.parseFloat(picSize.getWidth());
            h = StringUtils.parseFloat(picSize.getHeight());
        }
        float t = 0;
        // t is height over width; missing or non-positive sizes leave t at 0 and the default
        // square.
        if (w > 0 && h > 0) {
            t = h / w;
        }
        if(t>0){
            // More than twice as tall as wide gets a fixed narrow box; other portraits keep their
            // ratio at maximum height, so 300x600 gives t = 2 and width PIC_MAX_HEIGHT / 2.
            if (t > 2) {
                height = ChatConstants.PIC_MAX_HEIGHT;
                width = ChatConstants.PIC_TALL_WIDTH;
            } else if (t > 1) {
                height = ChatConstants.PIC_MAX_HEIGHT;
                width = (int) (height / t);
            } else if(t == 1){
                width = ChatConstants.PIC_DEFAULT_SIZE;
                height = width;
            }else {
                // Landscape images pick a fixed width by how flat they are and take height as
                // width times t; flatter than 0.3 gets a fixed wide, short box.
                if (t >= 0.7f) {
                    width = ChatConstants.PIC_NEAR_SQUARE_WIDTH;
                    height = (int) (width * t);
                } else if (t >= 0.3f) {
                    width = ChatConstants.PIC_WIDE_WIDTH;
                    height = (int) (width * t);
                } else {
                    width = ChatConstants.PIC_MAX_WIDTH;
                    height = ChatConstants.PIC_FLAT_HEIGHT;
                }
            }
        }
        result.setWidth(String.valueOf(width));
        result.setHeight(String.valueOf(height));
        return result;
    }

    public static Pic_Size computeDisplaySize(Pic_Size pic_thumb) {
        Pic_Size pic_thumb_show = new Pic_Size();
        if (pic_thumb != null) {
            int width = 0;
            int height = 0;
            width = TextUtil2.parseInt(pic_thumb.getWidth());
            height = TextUtil2.parseInt(pic_thumb.getHeight());
            // The longer side goes to its limit and the other scales with integer math,
            // multiplying first: 800x400 gives height 400 * PIC_MAX_WIDTH / 800. Non-positive
            // sizes fall back to 360x480.
            if (width > 0 && height > 0) {
                int max = 0;
                if (width > height) {
                    max = ChatConstants.PIC_MAX_WIDTH;
                    height = height * max / width;
                    width = max;
                } else if (width < height) {
                    max = ChatConstants.PIC_MAX_HEIGHT;
                    width = width * max / height;
                    height = max;
                } else {
                    max = ChatConstants.PIC_SQUARE_SIZE;
                    width = max;
                    height = max;
                }
            } else {
                width = 360;
                height = 480;
            }
            pic_thumb_show.setWidth(String.valueOf(width));
            pic_thumb_show.setHeight(String.valueOf(height));
        }
        return pic_thumb_show;
    }
}

/*
 * Builds QR code bitmaps from text with ZXing and reshapes bitmaps for display. The encoders share
 * one path: encode the string to a BitMatrix with the UTF-8 character set, map each module to an
 * ARGB pixel in a row-major int array, and copy that array into a new ARGB_8888 bitmap. They
 * differ in margin hint, colors and how the size is chosen. overlayBitmap stamps a scaled logo
 * onto the center of a finished code, and toRoundedCorners crops an image to a square with
 * transparent rounded corners.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 将图标合并到二维码上
     *
     * @param one
     *            二维码图片
     * @param two
     *            图标
     * @return 合并后的图片
     */
    public static Bitmap overlayBitmap(Bitmap one, Bitmap two) {
        // A null or zero-sized base gives null, while a null or zero-sized logo returns the base
        // object itself rather than a copy.
        if (one == null) {
            return null;
        }
        if (two == null) {
            return one;
        }
        int oneWidth = one.getWidth();
        int oneHeight = one.getHeight();
        int twoWidth = two.getWidth();
        int twoHeight = two.getHeight();
        if (oneWidth == 0 || oneHeight == 0) {
            return null;
        }
        if (twoWidth == 0 || twoHeight == 0) {
            return one;
        }
        // The logo is scaled so its width becomes one sixth of the QR width, and its height by the
        // same factor: for a 600 px code and a 200 px logo, newWidth is 100 and scaleRate is 0.5.
        float newWidth = oneWidth * 1.0f / 6;
        float scaleRate = newWidth / twoWidth;
        Bitmap result = Bitmap.createBitmap(oneWidth, oneHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            return one;
        }
        Bitmap merged = null;
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(one, 0, 0, null);
            // Scaling about the center keeps a centered draw centered: the logo is placed at (200,
            // 200) unscaled, and the 0.5 scale around (300, 300) maps it to 250–350, a 100 px wide
            // logo in the middle.
            canvas.scale(scaleRate, scaleRate, oneWidth / 2, oneHeight / 2);
            canvas.drawBitmap(two, (oneWidth - twoWidth) / 2, (oneHeight - twoHeight) / 2, null);
            canvas.save();
            canvas.restore();
            // merged is set only after drawing finishes, so an exception while drawing returns
            // null instead of a half-drawn bitmap.
            merged = result;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return merged;
    }

    //黑色不透明  白色不透明
    public static final Bitmap createQrCode(String url, int widthPix, int heightPix) {
        // Non-positive sizes fall back to 50 px, so a 0 by 0 request still yields a 50 by 50
        // bitmap.
        if (widthPix <= 0) {
            widthPix = 50;
        }
        if (heightPix <= 0) {
            heightPix = 50;
        }
        try {
            // 判断内容是否为空
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];

            // Module (x, y) lands at index y * widthPix + x, so with widthPix 200 the module at
            // (3, 2) fills pixels[403]; set modules become opaque black and the rest opaque white.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }
            Bitmap myBitmap = null;
            myBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            myBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return myBitmap;
        } catch (WriterException e) {
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return null;
    }

    //黑色不透明  白色不透明
    public static final Bitmap createQrCodeWithMargin(String url, int widthPix, int heightPix, int mar) {
        if (widthPix <= 0) {
            widthPix = 50;
        }
        if (heightPix <= 0) {
            heightPix = 50;
        }
        try {
            // 判断内容是否为空
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A negative mar leaves out the MARGIN hint, so ZXing keeps its default quiet zone;
            // zero or more is passed as text, e.g. "0" for no border.
            if (mar >= 0) {
                hints.put(EncodeHintType.MARGIN, mar + "");
            }
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];

            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }

                }
            }
            Bitmap myBitmap = null;
            myBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            myBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return myBitmap;
        } catch (WriterException e) {
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return null;
    }

    //码点白色不透明  其余透明
    public static final Bitmap createInvertedQrCode(String url, int widthPix, int heightPix, int mar) {
        if (widthPix <= 0) {
            widthPix = 50;
        }
        if (heightPix <= 0) {
            heightPix = 50;
        }
        try {
            // 判断内容是否为空
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            if (mar >= 0) {
                hints.put(EncodeHintType.MARGIN, mar + "");
            }

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];

            // Unlike the other encoders, unset modules get alpha 0, so only the white modules show
            // over whatever the bitmap is drawn on.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        //码点设为白色
                        pixels[y * widthPix + x] = 0xffffffff;
                    } else {
                        //背景透明
                        pixels[y * widthPix + x] = 0x00000000;
                    }

                }
            }


            Bitmap myBitmap = null;
            myBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            myBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return myBitmap;
        } catch (WriterException e) {
            Log.i("log", "生成二维码错误" + e.getMessage());
        }
        return null;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createScreenQrCode(Context context, String content, int sizeDp) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        float density = context.getResources().getDisplayMetrics().density;
        int requestSize = 0;
        BitMatrix matrix = null;

        int width = 0;
        int height = 0;
        try {
            // Screens 720 px wide or narrower get one extra density step: sizeDp 100 at density
            // 1.5 truncates to 1, so the request is 100 × 2 = 200 px; a wider screen at density
            // 3.0 asks for 300 px.
            if (ScreenInfo.screenWidth <= 720) {
                requestSize = sizeDp * ((int) density + 1);
                matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, requestSize, requestSize, hints);
            } else {
                requestSize = sizeDp * (int) density;
                matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, requestSize, requestSize, hints);
            }
        } catch (Exception e) {
            // Any Exception from encoding leaves matrix null after a garbage-collection request,
            // so the method returns null.
            System.gc();
        }
        if (matrix != null) {
            // The dimensions come from the matrix rather than the request, so the bitmap matches
            // whatever size the encoder produced.
            width = matrix.getWidth();
            height = matrix.getHeight();
            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                System.gc();
            }
            if (bitmap != null) {
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
            return bitmap;
        }
        return null;
    }


    /*
     * 功能: 使图片的四个角变成圆角并居中
     * @param bitmap需要转化成圆角的图片
     * @return 处理后的圆角图片
     */
    public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float srcLeft;
        float srcTop = 0;
        float srcRight;
        float srcBottom;
        // A portrait or square image keeps its top width-by-width square; only a landscape image
        // is cropped evenly from both sides. For 300 by 200, srcLeft is 50, srcRight is 250 and
        // width becomes 200, giving a 200 by 200 result.
        if (width <= height) {
            srcLeft = 0;
            srcBottom = width;
            srcRight = width;
            //width不变
        } else {
            srcLeft = (width - height) / 2;
            srcBottom = height;
            srcRight = width - srcLeft;
            width = height;
        }

        Bitmap _bmp = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(_bmp);
        Paint paint = new Paint();
        Rect src = new Rect((int) srcLeft, (int) srcTop, (int) srcRight, (int) srcBottom);
        int imageHeight;
        Rect dst = new Rect(0, 0, (imageHeight = width), imageHeight);
        RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // The canvas is cleared to fully transparent and an opaque rounded rectangle is painted;
        // only that rectangle's alpha matters for the next draw.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        // 以左上角和右下角的两个点的连线为对角线画一个矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps image pixels only where the rectangle was painted, so the corners outside
        // the rounded shape stay transparent; radius is measured in output pixels.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 把图片画到矩形中
        canvas.drawBitmap(bitmap, src, dst, paint);
        return _bmp;
    }
}

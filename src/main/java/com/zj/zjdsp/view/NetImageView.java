/*
 * Downloads a picture on a new thread per call and shows it only if its URL is still the latest
 * one set.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView that shows the picture at a URL: the bitmap is read on a worker thread and set on
 * the main thread, unless another URL was set meanwhile.
 */
public class NetImageView extends ImageView {
    /**
     * One handler on the main looper, shared by every instance, delivers bitmaps to the UI thread.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Written by the caller's thread and read on the main thread, so it is volatile.
     */
    public volatile String imageUrl;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageURL(final String url) {
        // Set before the empty check, so an empty URL also makes any pending load discard its
        // bitmap.
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Earlier threads are not stopped; the check on the main thread drops their results
        // instead.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                // On failure the view keeps whatever image it already shows.
                if (bitmap == null) {
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: set URL A, then B; if A's bitmap arrives later, A differs from
                        // B and it is dropped.
                        if (url.equals(imageUrl)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "zj-dsp-image").start();
    }

    public static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of the connect and read phases may wait up to 5000 ms.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            // Any Throwable, including running out of memory while decoding, yields null.
            return null;
        } finally {
            // Runs on every path, so the connection is released even after an exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 图片异步加载工具（内存缓存 + 磁盘缓存）
 */
public final class ImageLoader3 {
    /**
     * Lazily created by getInstance; the unsynchronized first check means other threads may not
     * see it without extra ordering.
     */
    public static ImageLoader3 instance;

    public final Context context;
    public final ExecutorService executor = ThreadPools.executor; // 线程池
    public final LruCache<String, Bitmap> memoryCache; // 内存缓存

    public ImageLoader3(Context context) {
        // Keeps the application context so the singleton never holds an Activity alive.
        this.context = context.getApplicationContext();
        // 初始化内存缓存
        memoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024);
    }

    /**
     * 加载图片
     *
     * @param url      图片URL
     * @param callback 回调接口
     */
    public final void loadImage(final String url, final ImageCallback callback) {
        // Empty or null URLs are dropped silently, so the callback is never invoked for them.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 1. 检查内存缓存
        final Bitmap memoryBitmap = memoryCache.get(url);
        if (memoryBitmap != null) {
            callback.onImageLoaded(memoryBitmap);
            return;
        }
        // 2. 检查磁盘缓存
        final String imageName = url.substring(url.lastIndexOf("/") + 1);
        File cacheFile = new File(getDiskCacheDir(), HashUtils.hashName(imageName));
        Bitmap diskBitmap = null;
        // A zero-length file is treated as absent, which skips decoding a partial download.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            diskBitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
        }
        if (diskBitmap != null) {
            // 加入内存缓存
            memoryCache.put(url, diskBitmap);
            callback.onImageLoaded(diskBitmap);
            return;
        }
        // 3. 异步网络下载
        executor.submit(new ImageDownloadTask(this, url, callback));
    }

    /**
     * 获取磁盘缓存目录
     */
    public final File getDiskCacheDir() {
        // Prefers external cache when storage is mounted and falls back to internal cache; both
        // use the same subfolder name.
        File dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(context.getExternalCacheDir(), "AFImageCache");
        } else {
            dir = new File(context.getCacheDir(), "AFImageCache");
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static ImageLoader3 getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageLoader3.class) {
                if (instance == null) {
                    instance = new ImageLoader3(context);
                }
            }
        }
        return instance;
    }
}

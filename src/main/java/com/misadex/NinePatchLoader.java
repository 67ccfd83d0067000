package com.misadex;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 负责加载和解析 .9.png 文件
 * 返回 NinePatchDrawable 对象，可直接设置到 View 的 background 上
 */
public class NinePatchLoader {

    private static final String TAG = "NinePatchLoader";

    /**
     * 从文件路径加载 .9.png，若不是有效 .9.png 则作为普通 Bitmap 返回
     *
     * @param filePath .9.png 的完整路径
     * @return NinePatchDrawable 或普通 BitmapDrawable，失败返回 null
     */
    public static Drawable loadNinePatch(String filePath) {
        try {
            if (TextUtils.isEmpty(filePath)) {
                Log.w(TAG, "文件地址错误 ");
                return null;
            }

            File file = new File(filePath);
            // Checked first so that a missing or unreadable file gets its own log line instead of
            // a decode failure.
            if (!file.exists() || !file.canRead()) {
                Log.w(TAG, "文件不存在或不可读: " + filePath);
                return null;
            }

            // 解码 Bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap == null) {
                Log.w(TAG, "Bitmap 解码失败: " + filePath);
                return null;
            }

            // 获取 NinePatch chunk
            byte[] chunk = getNinePatchChunk(bitmap);
            // Both drawables take Resources.getSystem(), so their density comes from system
            // resources, not the app's.
            if (chunk == null) {
                Log.w(TAG, "不是有效的 .9.png 文件，将作为普通图片加载: " + filePath);
                // 作为普通图片返回
                return new BitmapDrawable(Resources.getSystem(), bitmap);
            }

            // 创建 NinePatchDrawable
            NinePatchDrawable drawable = new NinePatchDrawable(
                    Resources.getSystem(),
                    bitmap,
                    chunk,
                    new Rect(),
                    null
            );

            return drawable;

        } catch (Exception e) {
            // OutOfMemoryError is not an Exception, so it is not caught here and still propagates.
            Log.w(TAG, "加载 .9.png 失败: " + filePath, e);
            return null;
        }
    }

    /**
     * 从 Bitmap 获取 .9.png 的 NinePatch chunk
     * 通过反射调用 Bitmap 的 getNinePatchChunk 方法
     *
     * @param bitmap 解码后的 Bitmap
     * @return 9-patch chunk，如果是普通图片返回 null
     */
    public static byte[] getNinePatchChunk(Bitmap bitmap) {
        try {
            Class<?> ninePatchClass = Class.forName("android.graphics.NinePatch");
            // This lookup runs before the chunk is read, so a missing isNinePatchChunk method also
            // goes to the fallback.
            Method isChunk = ninePatchClass.getDeclaredMethod("isNinePatchChunk", byte[].class);

            // 通过反射读取 bitmap 的 chunk
            Method getNinePatchChunk = Bitmap.class.getDeclaredMethod("getNinePatchChunk");
            getNinePatchChunk.setAccessible(true);
            byte[] chunk = (byte[]) getNinePatchChunk.invoke(bitmap);

            // A chunk that fails isNinePatchChunk returns null straight away. Only an exception or
            // a null chunk reaches the fallback.
            if (chunk != null) {
                isChunk.setAccessible(true);
                boolean isNinePatch = (boolean) isChunk.invoke(null, chunk);
                if (isNinePatch) {
                    return chunk;
                }
                return null;
            }

        } catch (Exception e) {
            Log.w(TAG, "反射获取 chunk 失败，尝试备用方法", e);
        }
        // 反射失败或未取到 chunk 时使用备用方法
        return getChunkFallback(bitmap);
    }

    /**
     * 备用方法：目前没有可用的公共 API，始终返回 null
     */
    public static byte[] getChunkFallback(Bitmap bitmap) {
        return null;
    }
}

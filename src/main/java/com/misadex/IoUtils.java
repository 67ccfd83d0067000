/*
 * Loads a whole file into a byte array, either from the app's assets with a file-system fallback
 * or from the file system alone. Both methods return null when nothing could be opened or reading
 * threw, so callers must handle a null result.
 */
package com.misadex;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * IO读文件工具类
 */
public final class IoUtils {

    private static final String TAG = "IOUtils";

    /**
     * 用给定的路径读取assets或文件系统
     * @param context context, 用来打开assets.
     * @param path 文件路径， 没有file://或assets://前缀.
     */
    public static byte[] readAssetOrFile(Context context, String path) {
        InputStream inputStream = null;
        // Holds the last open failure; it is logged whenever either attempt threw, even if the
        // file-system fallback then opened the path.
        IOException e = null;
        try {
            inputStream = context.getAssets().open(path);
        }catch (IOException e2){
            e= e2;
        }
        // Falls back to a plain file path only when the asset could not be opened.
        if(inputStream == null){
            try {
                inputStream = new FileInputStream(path);
            } catch (IOException e1) {
                e= e1;
            }
        }

        if(e != null){
            EffectLogger.logException(TAG,e);
        }

        byte[] res = null;

        if(inputStream != null) {
            try {
                // The buffer is sized from available() and filled by one read call; n, the count
                // that read reported, is what gets logged.
                res = new byte[inputStream.available()];
                int n = inputStream.read(res);
                EffectLogger.info(TAG, "readFile. path: %s , length: %d Byte", path, n);
                inputStream.close();
            } catch (IOException e3) {
                res = null;
                EffectLogger.error(TAG, "readFile: e3", e3);
            }

        }

        return res;
    }

    /**
     * 用给定的路径读取文件
     * @param path 文件路径.
     */
    public static byte[] readFile(String path) {
        InputStream inputStream = null;
        IOException e =null;
        try {
            inputStream = new FileInputStream(path);
        } catch (IOException e1) {
           e = e1;
        }
        if(e != null){
            EffectLogger.logException(TAG,e);
        }
        byte[] res = null;
        // Same sizing and single read as readAssetOrFile, without the assets attempt.
        if(inputStream!=null) {
            try {
                res = new byte[inputStream.available()];
                int n = inputStream.read(res);
                EffectLogger.info(TAG, "readFile. path: %s , length: %d Byte", path, n);
                inputStream.close();
            } catch (IOException e3) {
                res = null;
                EffectLogger.error(TAG, "readFile: e3", e3);
            }
        }
        return res;
    }
}

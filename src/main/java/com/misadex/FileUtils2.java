/*
 * Static helpers for files on device storage: copying, deleting, sizing, hashing, naming, and
 * resolving content URIs to paths. Several helpers catch their own exceptions and signal failure
 * through a return value such as false, null, 0 or an empty string. saveBitmap instead throws
 * IOException to its caller. getFileMd5 hands its digest to bytesToHex, and clearPath and exists
 * build on fileExists.
 */
package com.misadex;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文件操作相关
 */
public class FileUtils2 {
    /**
     * 系统相机目录
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/"
            + Environment.DIRECTORY_DCIM + "/" + "Camera";

    /**
     * 将字节转换为16进制(md5计算)
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits. A negative byte is shifted into 0..255 by
        // adding 256, and values below 16 get a leading zero, so byte -1 gives "ff" and 10 gives
        // "0a". Null or empty input returns null, not an empty string.
        StringBuilder md5str = new StringBuilder("");
        if (null != bytes && bytes.length > 0) {
            //把数组每一字节换成16进制连成md5字符串
            int digital;
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];

                if (digital < 0) {
                    digital += 256;
                }
                if (digital < 16) {
                    md5str.append("0");
                }
                md5str.append(Integer.toHexString(digital));
            }
        } else {
            return null;
        }

        return md5str.toString();
    }

    /**
     * 拷贝文件
     *
     * @param src 源文件
     * @param des 复制文件
     */
    public static boolean copyFile(File src, File des) {
        // Returns false when the source is missing or any step throws. Missing parent folders and
        // the target file are created first. The target is overwritten from its start, since
        // FileOutputStream opens without append.
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (!src.exists())
                return false;
            if (des.getParentFile() != null && !des.getParentFile().exists())
                des.getParentFile().mkdirs();
            if (!des.exists())
                des.createNewFile();

            in = new FileInputStream(src);
            out = new FileOutputStream(des);
            byte[] buffer = new byte[2048];
            int readLen = 0;
            while ((readLen = in.read(buffer)) != -1) {
                out.write(buffer, 0, readLen);
            }
            out.flush();
        } catch (Exception ex) {
            return false;
        } finally {
            // Streams are closed on every path, including the early false return, and errors on
            // close are ignored so they cannot turn a finished copy into a failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }


    /**
     * 构建视频录制文件路径
     *
     * @param dir       目录名称
     * @param subDir    子目录，可为null
     * @param timeStamp 时间戳
     */
    public static String buildVideoPath(String dir, String subDir, String timeStamp) {
        // Creates dir, plus subDir when it is given, under AppConfig's getMosDir() and returns the
        // absolute path of VID_<timeStamp>.mp4 there; timeStamp "123" gives VID_123.mp4. Only the
        // folders are created, not the file.
        File videoDir = new File(AppConfig.getInstance().getMosDir(), dir);
        if (subDir != null) {
            videoDir = new File(videoDir, subDir);
        }
        videoDir.mkdirs();
        String fileName = "VID_" + timeStamp + ".mp4";
        File file = new File(videoDir, fileName);
        return file.getAbsolutePath();
    }

    /**
     * 清除文件或文件夹下文件
     */
    public static void clearPath(String path) {
        // A file path deletes that file. A directory path deletes only its direct children, so
        // subfolders that still hold files remain, and the directory itself is kept.
        File file = new File(path);
        try {
            if (file.isFile()) {
                if (fileExists(path)) file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (!ObjectUtils.isEmpty(files)) {
                    for (File v : files) {
                        v.delete();
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteQuietly(String filePath) {
        // A missing file counts as success; for an existing file the result is that of
        // File.delete.
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * 得到文件大小
     */
    public static long getFolderSize(File folder) {
        // Sums file lengths recursively, and a single file returns its own length. A null or
        // missing path gives 0, and an exception midway returns the partial sum gathered so far.
        long size = 0;
        if (folder != null && folder.exists()) {
            try {
                if (folder.isFile()) {
                    size = folder.length();
                    return size;
                }
                File[] fileList = folder.listFiles();
                if (fileList != null) {
                    for (File file : fileList) {
                        if (file.isDirectory()) {
                            size = size + getFolderSize(file);
                        } else {
                            size = size + file.length();
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return size;
    }


    /**
     * 获取指定文件的md5值, 获取失败返回null
     */
    public static String getFileMd5(File file) {
        // Streams the file through an MD5 digest 1024 bytes at a time and then hex-encodes the
        // digest. A path that is not a regular file, or any read error, returns null.
        if (!file.isFile()) {
            return null;
        }
        // 缓冲区大小
        int bufferSize = 1024;

        FileInputStream fileInputStream = null;
        byte[] bytes;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);

            byte[] buffer = new byte[bufferSize];
            int len;
            while ((len = fileInputStream.read(buffer, 0, bufferSize)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            fileInputStream.close();

            bytes = messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return bytesToHex(bytes);
    }


    /**
     * 从路径获得文件名
     */
    public static String getFileName(String url) {
        // Returns the text after the last slash, so "a/b/c.mp4" gives "c.mp4". Blank input, a path
        // with no slash, or a trailing slash gives an empty string.
        if (!StringUtils2.isBlank(url)) {
            int index = url.lastIndexOf("/");
            if (index > -1) {
                return url.substring(index + 1);
            }
        }
        return "";
    }


    /**
     * 得到文件大小，单位KB
     */
    public static float getFileSizeKb(Context context, File file) {
        // The size is divided by 1024 as whole numbers before it becomes a float, so 1536 bytes
        // gives 1.0. A missing file or a directory gives 0.
        long size = 0;
        if (file.exists() && file.isFile()) {
            size = file.length();
        }
        return size / 1024;
    }

    /**
     * 读取的文件大小格式化，单位M
     */
    public static String formatFileSize(long fileSize) {
        // Zero or negative sizes give an empty string, and anything under 11 KB reports 0.01M.
        // Larger sizes are converted to megabytes and rounded to two places; 1572864 bytes gives
        // 1.5M.
        if (fileSize <= 0) {
            return "";
        }
        if (fileSize < 11 * 1024) {
            return "0.01M";
        } else {
            float f = fileSize / 1024.0f;
            f = f / 1024.0f;
            return (Math.round(f * 100.0f) / 100.0f) + "M";
        }

    }

    /**
     * 获取path路径下以1开头的文件名
     */
    public static List<String> listFileNames(String path) {
        // Returns the names of plain files directly under path that start with "1", and logs every
        // file name it sees. A missing or unlistable folder gives an empty list.
        File file = new File(path);
        File[] array = file.listFiles();
        List<String> fileNames = new ArrayList<>();
        if (array == null) {
            return fileNames;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i].isFile()) {
                String name = array[i].getName();
                if (name.startsWith("1")) {
                    fileNames.add(name);
                }
                AppLog.debugTag("FileUtils", "文件名:" + name);
            }
        }
        return fileNames;
    }

    /**
     * uri 转 path
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // File URIs and URIs without a scheme return their path directly. Content URIs are queried
        // for the MediaStore DATA column, and the value in the first row is used. Other schemes,
        // an empty cursor or a missing column give null.
        if (uri == null) {
            return null;
        }

        String scheme = uri.getScheme();
        String path = null;
        if (scheme == null) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }


    /**
     * 判断文件文件或者文件夹是否存在
     */
    public static boolean fileExists(String strFile) {
        // Returns false instead of throwing, for example when File's constructor rejects a null
        // path.
        boolean exists = false;
        try {
            File f = new File(strFile);
            exists = f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exists;
    }

    /** fileExists under the name the module service calls. */
    public static boolean exists(String path) {
        // Empty or null paths return false before fileExists is reached.
        return !TextUtils.isEmpty(path) && fileExists(path);
    }

    /** Creates the file (and its folders) when it is not there yet. */
    public static void ensureExists(String path) {
        // Does nothing for an empty path. Creation errors are printed rather than thrown, so the
        // caller cannot tell from this call whether the file now exists.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the MEDIA_MOUNTED state, so storage mounted read-only counts as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 根据路径保存文件
     */
    public static File saveBitmap(Bitmap bitmap, String fileName, String path)
            throws IOException {
        // 判断路径是否存在
        File vDirPath = new File(path);
        // Only the last folder level is made with mkdir, so the parent of path must already exist.
        // fileName is appended to path as is, so path needs a trailing separator. The bitmap is
        // written as JPEG at quality 80.
        if (!vDirPath.exists()) {
            // 不存在就创建路径
            vDirPath.mkdir();
        }
        // 创建文件
        final File file = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(file));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return file;
    }

}

/*
 * Keeps the app's local storage paths in one place and offers static and instance file helpers
 * that work on them. The path fields are static strings built once when the class loads, from
 * AppConfig's internal, external and mos directories and from MediaPaths; most sit under rootDir.
 * init calls createDirectories, which creates any missing folders, writes .nomedia markers, makes
 * today's dated video folder, and then starts a background thread that deletes jpg and png files
 * from the gifts and icons folders. The other helpers check, create, hash, share, rename, delete
 * and save files, and none of them depend on init having run.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Calendar;

/**
 * 所有资源的本地存储统一存放
 */
public class FileCacheManager {

    /**
     * Shared instance, set on the first getInstance call; the constructor is public, so other
     * instances can still be created.
     */
    public static FileCacheManager instance;

    public FileCacheManager() {

    }

    /**
     * Read once when the class initializes, so every field below built from rootDir keeps that
     * first value even if AppConfig later reports a different directory. Some of these paths end
     * with "/" and some do not, so callers that join names on must know which kind they hold.
     */
    public static String rootDir = AppConfig.getInstance().getInternalDir();

    /**
     * Same value as rootDir.
     */
    public static String appDir = rootDir;
    public static String giftsDir = rootDir + "/gifts";
    public static String iconsDir = rootDir + "/icons";

    public static String imagesDir = rootDir + "/images";
    public static String savesDir = rootDir + "/saves/";

    public static String dynamicDir = rootDir + "/dynampic";
    public static String musicDir = rootDir + "/music/";

    public static String beautyDir = rootDir + "/beauty/";

    /**
     * These three come from MediaPaths rather than from rootDir.
     */
    public static String mediaImagesDir = MediaPaths.imagesDir;
    public static String mediaVideoDir = MediaPaths.videoDir;
    public static String identifyImagesDir = rootDir + "/identify/images";
    public static String authenticityDir = MediaPaths.authenticityDir;

    public static String familyImagesDir = rootDir + "/family/images";
    public static String dynamicAudiosDir = rootDir + "/dynampic/audios";
    public static String groupImagesDir = rootDir + "/group_images";

    public static String logDir = rootDir + "/log";

    public static String audioDir = rootDir + "/audio";
    public static String videoDir = rootDir + "/video";
    public static String tempDir = rootDir + "/temp";
    public static String crashDir = rootDir + "/crash/";
    public static String apksDir = rootDir + "/apks/";
    public static String splashDir = rootDir + "/splash/";
    public static String systemHeadDir = rootDir + "/systemhaedpic/";
    public static String searchDataDir = rootDir + "/T9SearchData/";

    public static String giftSrcDir = rootDir + "/giftSrc/";
    public static String giftSrcApksDir = rootDir + "/giftSrc/apks/";
    public static String giftSrcCarsDir = rootDir + "/giftSrc/cars/";
    public static String giftSrcGiftsDir = rootDir + "/giftSrc/gifts/";
    public static String giftSrcThumbnailDir = rootDir + "/giftSrc/thumbnail_gift/";

    public static String skinDir = rootDir + "/skin/";
    public static String dialpadBagDir = rootDir + "/dialpadbag/"; //9宫格背包
    public static String keyboardSoundDir = rootDir + "/keyboardsound/"; //键盘音效缓存
    public static String svgaDir = rootDir + "/svga/";
    public static String messageAnimDir = rootDir + "/message_anim/";
    /**
     * A relative sub-path with no root in front of it.
     */
    public static String smallVideoSubPath = "/obdario/small_video/";
    public static String bubbleDir = rootDir + "/bubble/";
    /**
     * The camera folder under the external directory's DCIM; it is final, unlike the paths around
     * it.
     */
    public static final String cameraDir = AppConfig.getInstance().getExternalDir() + "/" + Environment.DIRECTORY_DCIM + "/Camera";
    /**
     * Both short-video paths are under the mos directory, not under rootDir.
     */
    public static String smallVideoDir = AppConfig.getInstance().getMosDir() + "/small_video/";//短视频
    public static String smallVideoReceivedDir = AppConfig.getInstance().getMosDir() + "/small_video/received/"; //短视频接收文件
    public static String resourceDir = rootDir + "/resource_d/";


    /**
     * Creates the instance lazily on first use and returns the same one after that.
     */
    public static FileCacheManager getInstance() {
        if (instance == null) {
            instance = new FileCacheManager();
        }

        return instance;
    }

    /**
     * Turns each byte into two lowercase hex characters, so 16 MD5 bytes become 32 characters;
     * returns null, not an empty string, for null or empty input.
     */
    public static String toHex(byte[] bytes) {

        StringBuilder builder = new StringBuilder("");

        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; ++i) {

            // The mask stops sign extension: byte 0xF0 is -16, and Integer.toHexString(-16) would
            // give "fffffff0", whereas 0xF0 & 0xFF is 240, which gives "f0".
            int value = bytes[i] & 0xFF;
            String hv = Integer.toHexString(value);
            // Pads single-digit values: 10 becomes "a" and is written as "0a".
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }

        return builder.toString();
    }

    /**
     * TRUE only when the path is non-empty and names an existing regular file; a directory or a
     * missing path gives FALSE.
     */
    public static Boolean fileExists(String filepath) {
        File file = getExistingFile(filepath);
        try {
            if (file != null) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Null gives FALSE. An existing file with overwrite false is left as it is and gives TRUE.
     * With overwrite true it is deleted and created again empty; otherwise the parent folders are
     * made first. Only an exception gives FALSE, and the boolean from createNewFile is not
     * checked.
     */
    public static Boolean createFile(File file, boolean overwrite) {

        if (file == null) {
            return Boolean.FALSE;
        } else {
            try {
                if (file.exists() && file.isFile()) {
                    if (!overwrite) {
                        return Boolean.TRUE;
                    }
                    file.delete();
                } else {
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                }
                file.createNewFile();
                return Boolean.TRUE;
            } catch (Exception e) {
                return Boolean.FALSE;
            }
        }
    }

    /**
     * Returns the File only for an existing regular file; null or empty paths, missing paths and
     * directories all give null.
     */
    public static File getExistingFile(String filepath) {

        File file = toFile(filepath);
        if (file != null
                && file.exists()
                && file.isFile()) {

        } else {
            file = null;
        }

        return file;
    }

    /**
     * Reads the file in 3 KB chunks into an MD5 digest and returns the hex string from toHex;
     * returns null when the argument is not an existing regular file or when opening, reading or
     * the digest lookup throws.
     */
    public static String fileMd5(File file) {

        if(file == null || !file.isFile() || !file.exists())
            return null;

        FileInputStream fis = null;
        byte[] dataBytes = new byte[1024 * 3];
        int nread = 0;

        MessageDigest md;
        try {

            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);

            // read returns how many bytes it actually filled, and only that many are fed to the
            // digest, so a short last chunk does not add stale buffer bytes.
            while ((nread = fis.read(dataBytes, 0, dataBytes.length)) != -1) {
                md.update(dataBytes, 0, nread);
            }

            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] mdbytes = md.digest();
        return toHex(mdbytes);
    }

    /**
     * Null or "" gives null; otherwise a File is built without checking that anything exists at
     * the path.
     */
    public static File toFile(String fileUri) {

        File file = null;
        if (fileUri != null && !fileUri.equals("")) {

            file =  new File(fileUri);
        }

        return file;
    }

    /**
     * Builds a content URI through FileProvider using the authority packageName + ".fileprovider",
     * which must match a provider declared in the manifest. Returns null for a blank path, a
     * missing file or any exception; FileProvider, for example, throws for a file outside its
     * configured roots.
     */
    public static String getShareUri(Context context, String path) {
        if(StringUtils2.isBlank(path)) {
            return null;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Grants read access on this URI to one fixed external package name, as the trailing
            // comment says.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予微信读取权限
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always returns true; the context is not used.
     */
    public boolean init(Context context){
        createDirectories();
        return true;
    }

    /**
     * rootDir is made first because the crash, splash and apks steps below use mkdir, which
     * creates only the last folder level. Each folder is created only when it is missing, so
     * calling this again is harmless. A .nomedia file is the Android marker that keeps the media
     * scanner out of the root and mos folders.
     */
    public final void createDirectories() {

        File file = new File(rootDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(rootDir + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        file = new File(giftsDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(imagesDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(dynamicDir);
        if (!file.exists())
            file.mkdirs();

        // 美颜
        file = new File(beautyDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(mediaImagesDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(mediaVideoDir);
        if (!file.exists())
            file.mkdirs();

        // The dated folder lives under mediaVideoDir, which is created just above.
        String dailyDir = getDailyDirectory();
        File dir = new File(dailyDir);
        if (!dir.exists())
            dir.mkdirs();

        file = new File(dynamicAudiosDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(groupImagesDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(iconsDir);
        if (!file.exists())
            file.mkdirs();

        file = new File(logDir);
        if (!file.exists())
            file.mkdirs();

        //T9搜索缓存目录
        file = new File(searchDataDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        //动态资源文件
        file = new File(giftSrcDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(giftSrcApksDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(audioDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // mkdir rather than mkdirs; this works here because rootDir already exists from the first
        // step.
        file = new File(crashDir);
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(splashDir);
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(apksDir);
        if (!file.exists()) {
            file.mkdir();
        }

        file = new File(authenticityDir);
        if (!file.exists()) {
            file.mkdir();
        }

        // 礼物动画，svga目录
        file = new File(svgaDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(messageAnimDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        //短视频
        file = new File(AppConfig.getInstance().getMosDir());
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(AppConfig.getInstance().getMosDir() + "/.nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        file = new File(cameraDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(resourceDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Runs on its own thread, so this method returns before any old images are deleted.
        clearOldImages();
    }

    /**
     * 清除目录
     */
    public void deleteDirectory(File path) {
        // Deletes only the direct children and then the folder itself; a child folder that still
        // holds files is not removed, and then the folder delete fails too. Every failure,
        // including a null argument, is swallowed.
        try {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                for (File f : files) {
                    f.delete();
                }
                path.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(String path) {
        // Returns true whenever nothing throws, even if the path is missing or delete fails; false
        // comes only from an exception, such as a null path.
        try {
            File file = new File(path);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes sure giftsDir exists, then deletes the top-level .jpg and .png files in giftsDir and
     * then in iconsDir. An exception stops the remaining deletions and is only printed.
     */
    public void clearOldImages(){
        new Thread(){
            public void run() {
                try{
                    File giftFile = new File(giftsDir);
                    if (!giftFile.exists())
                        giftFile.mkdirs();

                    File[] files = giftFile.listFiles(new ImageFileFilter());
                    for(File file : files){
                        file.delete();
                    }

                    giftFile = new File(iconsDir);
                    files = giftFile.listFiles(new ImageFileFilter());
                    for(File file : files){
                        file.delete();
                    }
                }
                catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * An inner class, so it needs an enclosing FileCacheManager. The match is case-insensitive on
     * the suffix only: "A.PNG" is accepted, while ".jpeg" and ".gif" are rejected.
     */
    public class ImageFileFilter implements FileFilter {
        public boolean accept(File file) {
            String path = file.getName().toLowerCase();
            if (path.endsWith(".jpg")) { //$NON-NLS-1$
                return true;
            }
            if (path.endsWith(".png")) { //$NON-NLS-1$
                return true;
            }

            return false;
        }
    }


    /**
     * 得到当前的目录路径
     */
    public String getDailyDirectory(){
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        String mm = String.valueOf(month);
        String dd = String.valueOf(day);
        // Pads month and day to two digits: month index 2 plus 1 gives "03" and day 5 gives "05",
        // so the name is the year followed by "0305".
        String today = year + (month < 10 ? "0" + month : mm) + (day < 10 ? "0" + day : dd);
        // The result is mediaVideoDir + "/" + yyyyMMdd.
        return mediaVideoDir + "/" + today;
    }



    /**
     * 得到文件名
     */
    public String getFileName(String filePath){
        // Returns the text after the last "/", so "/x/y/a.png" gives "a.png"; a path with no
        // slash, such as "a.png", gives "".
        if(!StringUtils.isEmpty(filePath)){
            int pos = filePath.lastIndexOf("/");
            if(pos > -1){
                return filePath.substring(pos + 1);
            }
        }

        return "";
    }

    /**
     * Cuts at the last dot, so "a.tar.gz" gives "a.tar"; a name with no dot, or an empty one, is
     * returned as it is.
     */
    public String getFileNameWithoutExtension(String filePath){
        String fileName = getFileName(filePath);
        if(!StringUtils.isEmpty(fileName)){
            int pos = fileName.lastIndexOf(".");
            if(pos > -1){
                return fileName.substring(0, pos);
            }
        }

        return fileName;
    }

    /**
     * Opens the URI through the app's ContentResolver and returns InputStream.available(), which
     * is an estimate of readable bytes rather than a guaranteed total size. Returns 0 for a null
     * URI or an IOException, and always closes the stream.
     */
    public long getUriSize(Uri uri) {
        if (uri == null) {
            return 0;
        }
        InputStream inputStream = null;
        long size = 0;
        try {
            inputStream = AppEnv.appContext.getContentResolver().openInputStream(uri);
            size = inputStream.available();
        } catch (IOException e) {

        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return size;
    }

    /***
     * 追加文件：使用FileOutputStream，在构造FileOutputStream时，把第二个参数设置为true
     */
    public void appendToFile(String fileName, String content) {
        // Creates the file if it is missing and appends the content as bytes in the platform
        // default charset; errors are printed and swallowed.
        try {
            // 打开一个写文件器，构造函数中的第二个参数true表示以追加形式写文件
            File file = new File(fileName);
            FileOutputStream writer = new FileOutputStream(file, true);
            writer.write(content.getBytes());
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the old path is an existing regular file, and the result of renameTo is
     * ignored.
     */
    public static void renameFile(String oldfileName,String newfileName){
        File oleFile = new File(oldfileName);
        File newFile = new File(newfileName);
        if(oleFile.exists() && oleFile.isFile()){
            oleFile.renameTo(newFile);
        }
    }


    /**
     * 按照质量100压缩图片并保存到指定目录
     *
     * @param imageDir 存储图片的目录
     * @param imageName 存储图片的名字
     * @param bitmap 图片的bitmap
     */
    public static String saveBitmapOriginal(String imageDir, String imageName, Bitmap bitmap) {
        // The target is imageDir + imageName with no separator added, so imageDir must end with
        // "/". The stream is opened, which leaves an empty file, before the extension is checked;
        // an extension other than png, jpg or jpeg leaves that empty file and still returns the
        // path. Returns "" only on an exception.
        File tfile = new File(imageDir);
        if (!tfile.exists()) {
            tfile.mkdirs();
        }
        File file = new File(imageDir + imageName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        boolean ret = true;
        try {
            fos = new FileOutputStream(file);
            if (imageName != null && !"".equals(imageName)) {
                int sp = imageName.lastIndexOf(".");
                // Needs at least one character after the dot, so "a." writes nothing.
                if (sp != -1 && sp + 1 < imageName.length()) {
                    String ptype = imageName.substring(sp + 1).toLowerCase();
                    if ("png".equals(ptype)) {
                        // PNG is lossless and ignores the quality value.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(ptype) || "jpeg".equals(ptype)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            // flush and close each have their own try, so a failing flush still closes the stream.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ret) {
            return imageDir + imageName;
        }
        return "";
    }

    /**
     * 按照质量50压缩图片并保存到指定目录
     *
     * @param imageDir 存储图片的目录
     * @param imageName 存储图片的名字
     * @param bitmap 图片的bitmap
     */
    public static String saveBitmapCompressed(String imageDir, String imageName, Bitmap bitmap) {
        // The same steps as saveBitmapOriginal but with quality 50; because PNG ignores quality,
        // png output is the same as from saveBitmapOriginal.
        File tfile = new File(imageDir);
        if (!tfile.exists()) {
            tfile.mkdirs();
        }
        File file = new File(imageDir + imageName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        boolean ret = true;
        try {
            fos = new FileOutputStream(file);
            if (imageName != null && !"".equals(imageName)) {
                int sp = imageName.lastIndexOf(".");
                if (sp != -1 && sp + 1 < imageName.length()) {
                    String ptype = imageName.substring(sp + 1).toLowerCase();
                    if ("png".equals(ptype)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    } else if ("jpg".equals(ptype) || "jpeg".equals(ptype)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (ret) {
            return imageDir + imageName;
        }
        return "";
    }
}

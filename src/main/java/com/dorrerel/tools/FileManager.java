/*
 * File helpers in two styles. Static methods turn a path into a File and then test or create it.
 * Instance methods, reached through the singleton that getInstance creates on first call, derive
 * file names from paths or URLs and resolve them under a local root. getFileObject feeds
 * getCheckFileExistsObject, which feeds checkFileExists, so an empty path and a missing file both
 * end as null or false.
 */
package com.dorrerel.tools;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileManager {

    public static FileManager INSTANCE;
    public static String FILE_PATH_SYSTEM = "";

    /**
     * True only for an existing regular file; a directory counts as absent, unlike in checkFile.
     */
    public static Boolean checkFileExists(String path) {
        File file = getCheckFileExistsObject(path);
        try {
            return file != null ? true : false;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * 新建文件。如果文件已存在，并且允许覆盖，则先删除后在新建
     */
    public static Boolean createNewFile(File file, boolean needDelete) {
        if (file == null) {
            return false;
        }

        try {
            // An existing file is kept and reported as true unless needDelete is set, in which
            // case it is deleted and recreated empty. When no file exists, parent directories are
            // created first so that createNewFile can succeed. Errors are logged and give false.
            if (file.exists() && file.isFile()) {
                if (needDelete == false) {
                    return true;
                }
                file.delete();
            } else {
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
            }
            file.createNewFile();
            return true;
        } catch (Exception e) {
            AppLogs.printException(e);
        }
        return false;
    }

    /**
     * 检查文件是否存在（如果存在，返回文件File对象；否则，返回null）
     */
    public static File getCheckFileExistsObject(String filePath) {
        File fileObject = getFileObject(filePath);
        if (fileObject == null || fileObject.exists() == false || fileObject.isFile() == false) {
            return null;
        }
        return fileObject;
    }

    /**
     * 获取文件File对象
     */
    public static File getFileObject(String filePath) {
        if (filePath == null || filePath.equals("")) {
            return null;
        } else {
            return new File(filePath);
        }
    }

    public static FileManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileManager();
        }
        return INSTANCE;
    }

    /**
     * 读取TXT文本内容（gbk编码）
     */
    public static String getString(String path) {
        try {

            // Reads the file as GBK, joins the lines with "\n" and trims the result, so leading
            // and trailing blank lines and spaces are lost; any IOException, including a missing
            // file, gives "".
            InputStreamReader isr = new InputStreamReader(new FileInputStream(path),
                    "gbk");
            BufferedReader br = new BufferedReader(isr);
            StringBuffer content = new StringBuffer("");
            String line = "";

            while ((line = br.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }

            return content.toString().trim();

        } catch (IOException e) {
            e.printStackTrace();

        }
        return "";
    }

    public boolean checkFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 创建文件夹
     */
    public File creatNewFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            // mkdir makes only the last directory level; the File is returned whether or not the
            // directory was created.
            file.mkdir();
        }
        return file;
    }

    /**
     * 删除文件
     */
    public boolean deleteFile(String filePath) {
        // Returns true even when nothing was deleted; false comes only from an exception.
        try {
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getBareFileId(String fileId) {
        if (StringUtil.stringEmpty(fileId)) {
            return null;
        }
        if (!fileId.contains("http://")) {
            return fileId;
        }
        String outFileId = null;
        if (fileId.length() > 0) {
            try {
                outFileId = getFileNameNotExt(fileId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outFileId;
    }

    public String getFileName(String path) {
        String fileName = "";
        if (!StringUtil.stringEmpty(path)) {
            // Takes the text after the last '/'; a path without '/' gives "", e.g. "a.txt".
            int slashIndex = path.lastIndexOf("/");
            if (slashIndex > -1) {
                slashIndex += 1;
                fileName = path.substring(slashIndex);
            }
        }
        return fileName;
    }

    public String getFileNameNotExt(String path) {
        String fileName = getFileName(path);
        if (!StringUtil.stringEmpty(fileName)) {
            // Strips from the last dot only, so "x.tar.gz" gives "x.tar".
            int dotIndex = fileName.lastIndexOf(".");
            if (dotIndex > -1) {
                fileName = fileName.substring(0, dotIndex);
            }
        }
        return fileName;
    }

    public String getLocalFileByFileId(String rootPath, String fileId) {

        if (StringUtil.stringEmpty(fileId)) {
            return null;
        }

        // Ids containing "/mnt/sdcard" are returned without an existence check. Any other id
        // containing "http" is reduced to its bare name and joined to rootPath, with a '/' added
        // when rootPath lacks one. The absolute path is returned only when that file exists, else
        // null; rootPath must be non-null.
        if (fileId.contains("/mnt/sdcard")) {
            return fileId;
        }

        String outFileId = fileId;
        if (fileId.contains("http") && fileId.length() > 0) {
            try {
                outFileId = getFileNameNotExt(fileId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String localPath = null;
        if (rootPath.endsWith("/")) {
            localPath = rootPath + outFileId;
        } else {
            localPath = rootPath + "/" + outFileId;
        }

        File localFile = new File(localPath);
        String path = localFile.getAbsolutePath();
        if (localFile.exists()) {
            return path;
        }
        return null;

    }

    public void writeLogToSdCard(String path, String msg) {
        File file = null;
        FileOutputStream outstream = null;
        try {
            file = new File(path);
            // Opens the file in append mode and writes msg in the platform default charset.
            outstream = new FileOutputStream(file, true);
            outstream.write(msg.getBytes());

            outstream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts names ending in .jpg or .png regardless of case; as an inner class it needs a
     * FileManager instance to be created.
     */
    public class myFileFilter implements FileFilter {

        @SuppressLint("DefaultLocale")
        @Override
        public boolean accept(File file) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpg")) {
                return true;
            } else if (name.endsWith(".png")) {
                return true;
            } else {
                return false;
            }
        }
    }
}

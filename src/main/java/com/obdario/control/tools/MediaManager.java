/*
 * Resolves and creates the app's storage directories and builds file paths inside them.
 * initBasePath sets appRunPath from the app's internal files directory and must run first. It then
 * calls initPaths, which fills the static path fields for temp, avatar, ImMessage, Customize,
 * UserFile and log, creating each directory and, for ImMessage and Customize, one subfolder per
 * FileType. The path helpers read those shared fields through getDirPath, so their results depend
 * on initialisation having run. updateStorageState re-runs initPaths when the external storage
 * state changes.
 */
package com.obdario.control.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import com.misadex.AppGlobals;
import com.misadex.BitmapUtils;
import com.misadex.FileManager;
import com.misadex.ImageSize2;
import com.misadex.TextUtil2;

import java.util.UUID;

public class MediaManager
  extends FileManager
{
  public static String imMessagePath;
  public static String appAssetPath;
  public static String userFilePath;
  public static String tempPath; //通用的临时目录，用于只是用来存储某个文件或类型的数据
  public static String avatarPath; //头像文件目录，存储下载下来的所有头像
  public static String logPath; //Log路径
  public static String appRunPath;
  public static String customizePath;
  public static String sdCardPath;
  /**
   * Set only by initPaths: true when external storage reports "mounted" and the SdCard base
   * directory resolves to a non-empty path.
   */
  public static boolean sdCardAvailable;
 
  
  public static enum MediaModel {
    AppAssetFile,UserHead,Temp,AppLog,Customize,SdCard,ImMessage,UserFile;
    private MediaModel() {}
  }
  
  public static enum FileType {
    None, Image, Video, Sound, Media, SceneImage, CallNumFullImage, SoftFile, Text, jpg, Album;
    private FileType() {}
  }
  
  public static boolean isSdCardAvailable() {
    return sdCardAvailable;
  }
  
  /**
   * Queries the system on every call, unlike isSdCardAvailable, which returns the flag cached by
   * initPaths.
   */
  public static boolean isSdCardMounted() {
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  public static String getBaseDir(MediaModel modelType, FileType filetype) {
    return getDirPath(modelType, filetype, false);
  }
  
  /**
   * Returns a directory path ending in "/" built from the static fields. For Temp, AppLog,
   * Customize and ImMessage, a FileType other than None adds a subfolder, so Temp with Image gives
   * tempPath + "Image/". Models without a case, such as UserFile, return null.
   */
  public static String getDirPath(MediaModel modelType, FileType filetype, boolean ignoreSdCard) {
    switch (modelType) {
    case Temp: 
      return tempPath + (!filetype.equals(FileType.None) ? new StringBuilder().append(filetype.toString()).append("/").toString() : "");
    case UserHead: 
      // ignoreSdCard only changes UserHead: instead of the cached avatarPath, it rebuilds an
      // avatar folder path from appRunPath or from the SdCard base.
      if (ignoreSdCard) {
        if (sdCardAvailable) {
          return new StringBuilder().append(appRunPath).append("avatar").append("/").toString();
        }
        return new StringBuilder().append(getBaseDir(MediaModel.SdCard, FileType.None)).append("avatar").append("/").toString();
      }
      
      return avatarPath;
    case AppLog: 
      return new StringBuilder().append(logPath).append(!filetype.equals(FileType.None) ? new StringBuilder().append(filetype.toString()).append("/").toString() : "").toString();
    case Customize: 
      return new StringBuilder().append(customizePath).append(!filetype.equals(FileType.None) ? new StringBuilder().append(filetype.toString()).append("/").toString() : "").toString();
    case ImMessage: 
      return new StringBuilder().append(imMessagePath).append(!filetype.equals(FileType.None) ? new StringBuilder().append(filetype.toString()).append("/").toString() : "").toString();
    case SdCard: 
      if (sdCardAvailable)
      {
        // Defaults sdCardPath to appRunPath the first time and creates that directory. If creation
        // fails, the field keeps appRunPath but this call falls through to "".
        if ((sdCardPath == null) || ("".equals(sdCardPath))) {
          if (FileManager.createDir(sdCardPath = appRunPath)) {
            return sdCardPath;
          }
        } else {
          return sdCardPath;
        }
      }
      // An empty string means no usable base directory, which initPaths tests for.
      return "";
    case AppAssetFile: 
      return appAssetPath;
    }
    
    return null;
  }
  
  public static void updateStorageState(boolean sdCardMounted) {
    // Skips the rebuild when the flag already matches, so repeated reports of the same state do no
    // file work.
    if (sdCardAvailable == sdCardMounted) {
      return;
    }
    initPaths(false);
  }
  
  public static boolean initPaths(boolean flag) {
    sdCardAvailable = false;
    if (Environment.getExternalStorageState().equals("mounted")) {
      // Must be set before getBaseDir(SdCard) is called, because that case returns "" while the
      // flag is false.
      sdCardAvailable = true;
      // An empty base means no directory could be made, so the code drops to the internal-storage
      // branch below.
      if (TextUtil2.isEmpty(getBaseDir(MediaModel.SdCard, FileType.None))) {
        sdCardAvailable = false;
      } else {
        if (FileManager.createDir(tempPath = new StringBuilder().append(getBaseDir(MediaModel.SdCard, FileType.None)).append("temp").append("/").toString())) {}
        if (FileManager.createDir(avatarPath = new StringBuilder().append(getBaseDir(MediaModel.SdCard, FileType.None)).append("avatar").append("/").toString())) {}
        // The type subfolders are created only when createDir returns true for the parent
        // directory.
        if (FileManager.createDir(
        
          imMessagePath = getBaseDir(MediaModel.SdCard, FileType.None) + MediaModel.ImMessage.toString() + "/"
          ))
          createTypeDirs(imMessagePath, false); 
        if (FileManager.createDir(
        
          customizePath = getBaseDir(MediaModel.SdCard, FileType.None) + MediaModel.Customize.toString() + "/"
          ))
          createTypeDirs(customizePath, false); 
        if (FileManager.createDir(
        
          userFilePath = getBaseDir(MediaModel.SdCard, FileType.None) + MediaModel.UserFile.toString() + "/"
          )) {}
        if (FileManager.createDir(
        
          logPath = getBaseDir(MediaModel.SdCard, FileType.None) + "log" + "/"
          )) {}
      }
    }
    // Fallback: each path is rebuilt under appRunPath, and its directory is created only when the
    // stored value differs, so a repeated call with unchanged state does no file work.
    if (!sdCardAvailable) {
      getBaseDir(MediaModel.SdCard, FileType.None);
      String sdPath = appRunPath + "avatar" + "/";
      if (!sdPath.equals(avatarPath)) {
        avatarPath = sdPath;
        if (FileManager.createDir(sdPath)) {}
      }
      sdPath = appRunPath + "temp" + "/";
      if (!sdPath.equals(tempPath)) {
        tempPath = sdPath; 
        if (FileManager.createDir(sdPath)) {}
      }
      sdPath = appRunPath + MediaModel.ImMessage.toString() + "/";
      if (!sdPath.equals(imMessagePath)) {
        imMessagePath = sdPath;
        if (FileManager.createDir(sdPath)) {
          createTypeDirs(sdPath, false);
        }
      }
      sdPath = appRunPath + MediaModel.Customize.toString() + "/";
      if (!sdPath.equals(customizePath)) {
        customizePath = sdPath;
        if (FileManager.createDir(sdPath)) {
          createTypeDirs(sdPath, false);
        }
      }
      sdPath = appRunPath + MediaModel.UserFile.toString() + "/";
      if (!sdPath.equals(userFilePath)) {
        userFilePath = sdPath;
        if (FileManager.createDir(sdPath)) {}
      }
      sdPath = appRunPath + "log" + "/";
      if (!sdPath.equals(logPath)) {
        logPath = sdPath;
        if (FileManager.createDir(sdPath)) {}
      }
    }
    return sdCardAvailable;
  }
  
  /**
   * Returns the text after the last "/": "a/b/c.jpg" gives "c.jpg". A name with no slash, a null
   * or an empty string gives "".
   */
  public static String getFileName(String filePath) {
    String fileName = "";
    if (!TextUtil2.isEmpty(filePath)) {
      int idx = filePath.lastIndexOf("/");
      if (idx > -1) {
        fileName = filePath.substring(idx + 1);
      }
    }
    return fileName;
  }
  
  /**
   * Makes one subfolder per FileType constant, None included, for example basePath + "Image/". The
   * result of each createDir is ignored.
   */
  public static void createTypeDirs(String basePath, boolean isAutoCreate) {
    for (FileType type : FileType.values()) {
      if (FileManager.createDir(basePath + type.toString() + "/")) {}
    }
  }
  
  public static String getTempPath(String saveName) {
    return getPath(MediaModel.Temp, FileType.None, saveName);
  }
  
  /**
   * Plain concatenation, and the base already ends with "/", so savename should be a bare name.
   */
  public static String getPath(MediaModel modelType, FileType filetype, String savename) {
    return getBaseDir(modelType, filetype) + savename;
  }
  

  /**
   * Large avatars share the folder and differ only by a "b_" prefix, for example "b_42.jpg".
   */
  public static String getUserHeadPath(String saveName, boolean isBig)
  {
    if (isBig) {
      return getBaseDir(MediaModel.UserHead, FileType.None) + "b_" + saveName;
    }
    return getBaseDir(MediaModel.UserHead, FileType.None) + saveName;
  }
  
  public static String getPathForModel(MediaModel modelType, String savename, boolean checkExists)
  {
    return getValidPath(modelType, FileType.None, savename, checkExists);
  }
  
  /**
   * Returns null for a null or empty name. Only AppAssetFile, Temp, UserHead, ImMessage and
   * Customize build a path, and with validate false that path is returned unchecked.
   */
  public static String getValidPath(MediaModel resourceType, FileType ftype, String savename, boolean validate) {
    String filePath = null;
    if ((savename == null) || ("".equals(savename))) {
      return null;
    }
    switch (resourceType) {
    case AppAssetFile: 
      filePath = getBaseDir(resourceType, ftype) + savename;
      if (!validate) {
        return filePath;
      }
      
      return FileManager.exists(filePath) ? filePath : null;
    
    case Temp: 
    case UserHead: 
    case ImMessage: 
    case Customize: 
      filePath = getBaseDir(resourceType, ftype) + savename;
      break;
    default:
      filePath = null;
      break;
    }
    if (!validate) {
      return filePath;
    }
    if (FileManager.exists(filePath)) {
      return filePath;
    }
    
    // The second try uses getDirPath with ignoreSdCard true, which differs only for UserHead, so
    // an avatar missing from avatarPath is looked up in the rebuilt avatar folder.
    filePath = getDirPath(resourceType, ftype, true) + savename;
    
    return FileManager.exists(filePath) ? filePath : null;
  }
  
  public static String generateUniqueName(MediaModel modelType)
  {
    // The model name, an underscore and a random UUID, for example "Temp_" followed by 36
    // characters.
    return modelType.toString() + "_" + UUID.randomUUID().toString();
  }
  
  public static String createTempImagePath() {
    // Yields tempPath + "Temp_<uuid>.jpg"; the extension is the name of the lowercase jpg
    // constant.
    return getTempPath(generateUniqueName(MediaModel.Temp) + "." + MediaManager.FileType.jpg.toString());
  }

  public static String createTempMediaPath() {
    return getTempPath(generateUniqueName(MediaModel.Temp) + "." + MediaManager.FileType.Media.toString());
  }

  public static String getSimpleFileName(String filename) {
    return getFileName(filename);
  }

  /**
   * Decodes srcFile scaled to reqsize, then saves it to desFile with the given limits. Returns
   * false if decoding gives an invalid bitmap or if any exception is thrown, which is logged.
   */
  public static boolean compressAndSaveBitmap(String srcFile, String desFile, ImageSize2 reqsize, int maxDimension, int desSize)
  {
    boolean flag = false;
    try {
      Bitmap bitmap = BitmapUtils.decodeScaledBitmap(reqsize, srcFile);
      if (!BitmapUtils.isBitmapInvalid(bitmap)) {
        flag = FileManager.saveBitmap(bitmap, desFile, maxDimension, desSize);
      }
    }
    catch (Exception e)
    {
      AppLogs.logException(e);
    }
    return flag;
  }


  public static boolean initBasePath()
  {
    // appRunPath must be set before initPaths, which falls back to it and which the SdCard case
    // uses as its default.
    appRunPath = AppGlobals.context.getFilesDir().toString();
    appRunPath += "/";
    AppLogs.logWarnWithTag("InitBasePath", "==AppRunPath==" + appRunPath);
    
    appAssetPath = "";
    


    initPaths(true);
    
    // Clears leftover files in the temp folder on each start, after initPaths has set tempPath.
    FileManager.deleteFiles(tempPath, false);

    // Returns true whatever initPaths reported.
    return true;
  }

  /** Same as {@link #createTempImagePath()}. */
  public static String newImagePath() {
    return createTempImagePath();
  }

  /** Same as {@link #compressAndSaveBitmap(String, String, ImageSize2, int, int)}. */
  public static boolean compressImage(String srcFile, String desFile, ImageSize2 reqsize, int maxDimension, int desSize) {
    return compressAndSaveBitmap(srcFile, desFile, reqsize, maxDimension, desSize);
  }

  /** The file name an avatar url is kept under in the avatar directory (its last path segment). */
  public static String getAvatarFileName(String url) {
    return getFileName(url);
  }

  /** Same as {@link #getUserHeadPath(String, boolean)}. */
  public static String getAvatarFilePath(String saveName, boolean isBig) {
    return getUserHeadPath(saveName, isBig);
  }

  /** Same as {@link #getUserHeadPath(String, boolean)}. */
  public static String getAvatarCachePath(String saveName, boolean isBig) {
    return getUserHeadPath(saveName, isBig);
  }
}

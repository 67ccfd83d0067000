package com.zj.zjsdkplug.internal.util;

import android.content.Context;

import com.zj.zjsdkplug.internal.config.SdkManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Manage config file with encryption support for stored value */
public class ConfigStore {

  /**
   * Read the configurations. All configurations are stored as encrypted format.
   *
   */
  public static String readConfig(String fileName) {
    File file = getConfigFile(fileName, false);
    // A missing or empty file counts as no config and returns null.
    if (file == null || !file.exists() || file.length() == 0) {
      return null;
    }

    try (FileInputStream fis = new FileInputStream(file)) {
      // get the length of the file
      int length = (int) file.length();

      byte[] buffer = new byte[length];

      // Performs a single read that is assumed to fill the buffer.
      if (fis.read(buffer) <= 0) {
        return null;
      }

      // A two-byte length prefix matching the remaining data marks the old format,
      // which is not read.
      if (length > 2) {
        // Big-endian 16-bit prefix: bytes 0x00 0x05 with length 7 match, so the file is treated as
        // the old format.
        int dataLength = ((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF);
        if (dataLength == (length - 2)) {
          return null;
        }
      }

      return CipherUtil.decryptWithDefaultIv(new String(buffer), fileName);
    } catch (Exception e) {
      Logger.warnWithStack("File", "Read config error", e);
    }

    return null;
  }

  /**
   * Write the given configuration items to local persistence. All configurations are encrypted
   * before stored.
   */
  public static boolean writeConfig(String fileName, String content) {

    File file = getConfigFile(fileName, true);
    if (file == null) {
      return false;
    }

    try (FileOutputStream out = new FileOutputStream(file)) {
      // Opening the stream truncates the file first, so a null result leaves the file empty.
      String encryptedData = CryptoUtils.encryptAes(content, fileName);
      if (encryptedData == null) {
        return false;
      }

      byte[] encryptedBytes = encryptedData.getBytes();
      out.write(encryptedBytes);
      out.flush();

      return true;
    } catch (IOException e) {
      Logger.warnWithStack("File", "Write config error", e);
    }

    return false;
  }

  public static final String CONFIG_DIR = "zj_conf";

  public static File getConfigFile(
      String fileName, boolean createIfNotExist) {
    // Requires the SDK context to be set already; a null context fails here.
    Context context = SdkManager.InstanceHolder.INSTANCE.getAppContext();

    File configDir = new File(context.getFilesDir(), CONFIG_DIR);
    // In read mode a missing directory is not created, and the returned File simply does not
    // exist.
    if (!configDir.exists()) {
      if (createIfNotExist) {
        boolean mkdirsSuccess = configDir.mkdirs();
        if (!mkdirsSuccess) {
          return null;
        }
      }
    }

    File file = new File(configDir, fileName);
    if (!file.exists()) {
      if (createIfNotExist) {
        try {
          // The return value of createNewFile is not checked.
          file.createNewFile();
         return file;
        } catch (IOException e) {
          Logger.warnWithStack("File", "Create file error", e);
          return null;
        }
      }
    }

    return file;
  }
}

/*
 * Exposes one public, static, non-final string named as a file path key.
 */
package com.misadex;

/**
 * app 内使用的Face++部分配置的key值管理
 */

public class FacePathConfig {

    public static String filePathKey = "c360_facepp_filepath_20180109";

}

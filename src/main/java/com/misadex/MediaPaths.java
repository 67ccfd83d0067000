/*
 * Holds media directory paths and help-page URLs built from AppConfig and the website host. Most
 * fields are computed once, when the class or the nested interface is first initialized, so later
 * changes to the stored host are not picked up; only rootDir is resolved lazily.
 */
package com.misadex;

import java.io.File;

public final class MediaPaths {

    public static final String baseDir = AppConfig.getInstance().getInternalDir();
    public static String rootDir = null;

    public static String getRootDir() {
        // Cached after the first success as the parent of the external dir, e.g. /a/b/files gives
        // /a/b; while the context or either dir is null it stays null and the next call tries
        // again.
        if (rootDir == null && AppEnv.appContext != null) {
            File file = AppConfig.getInstance().getExternalDir();
            if (file != null) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    rootDir = parentFile.getAbsolutePath();
                }
            }
        }
        return rootDir;
    }

    public static String dynamicDir = baseDir + "/dynampic";
    public static String authenticityDir = baseDir + "/authenticity";
    /**
     * imagesDir and videoDir copy dynamicDir at class init, so reassigning dynamicDir later leaves
     * them unchanged.
     */
    public static final String imagesDir = dynamicDir + "/images";
    public static final String videoDir = dynamicDir + "/video";

    public interface HelpUrls {
        String huaweiHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/huawei";
        String oppoHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/oppo";
        String vivoHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/vivo";
        String meituHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/meitu";
        String xiaomiHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/xiaomi";
        String meizuHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/meizu";
        String universalModelsHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/help/universal_models";
        String appealHelpUrl = "https://m." + AppUtils.getWebsiteUrl() + "/activity/2021/appeal/index.php"; //申诉帮助
        String adAuthenHelpUrl = "http://m." + AppUtils.getWebsiteUrl() + "/help/ad_authen/";
    }

}

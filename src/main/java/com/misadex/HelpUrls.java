package com.misadex;

/**
 * The help pages the settings open, by what they help with.
 */
public class HelpUrls {
    /** How to allow notifications, per phone maker (MediaPaths.HelpUrls' pages). */
    public interface NoticeSet {
        String HUAWEI = MediaPaths.HelpUrls.huaweiHelpUrl;
        String MEIZU = MediaPaths.HelpUrls.meizuHelpUrl;
        String XIAOMI = MediaPaths.HelpUrls.xiaomiHelpUrl;
        String OPPO = MediaPaths.HelpUrls.oppoHelpUrl;
        String VIVO = MediaPaths.HelpUrls.vivoHelpUrl;
        /**
         * The page for phones whose maker has no entry of its own.
         */
        String OTHER = MediaPaths.HelpUrls.universalModelsHelpUrl;
    }
}

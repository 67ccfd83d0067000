/*
 * Maps an ad error code, plus its message for one code, to a small integer category. Codes that
 * are not listed fall back to 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 广告错误码分类
 */
public class AdErrorClassifier {
    /**
     * The switch picks the category from the code alone, except for code 12306. For example,
     * 1020001 gives 5, 3040001 gives 4 and 103010 gives 2.
     */
    public static int classify(int code, String msg) {
        switch (code) {
            case 992008:
            case 0:
            case 200000:
                return 1;
            case 10006:
            case 1020001:
            case 1040003:
            case 4030002:
            case 4030003:
                return 5;
            case 3040001:
                return 4;
            // For 12306 the category comes from the message. A blank message gives 0. Exact
            // matches are tested before substring matches, and the first hit wins, so "x
            // io_err/timeout" gives 5.
            case 12306:
                if (StringUtils.isNotBlank(msg)) {
                    if (msg.equals("")) return 1;
                    if (msg.equals("")) return 1;
                    if (msg.equals("")) return 5;
                    if (msg.equals("缓存物料超时")) return 5;
                    if (msg.equals("")) return 5;
                    if (msg.equals("")) return 5;
                    if (msg.equals("onAdCacheFailed")) return 5;
                    if (msg.equals("onVideoDownloadFailed")) return 5;
                    if (msg.contains("io_err/timeout")) return 5;
                    if (msg.contains("parsing error")) return 5;
                }
                return 0;
            case 101011:
            case 103010:
            case 103012:
                return 2;
            default:
                return 0;
        }
    }
}

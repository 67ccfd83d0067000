/*
 * Sorts error codes from a provider SDK. Most codes are mapped directly; only code 20001 also
 * looks at the message.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * SDK错误码分类
 */
public class ProviderErrorClassifier {
    /**
     * The tests run in order and the first match returns. For example, -8 gives 2, 40045 gives 4
     * and 601 gives 5.
     */
    public static int classify(int code, String msg) {
        if (code == -8)         return 2;
        if (code == 40024)      return 3;
        if (code == 40045)      return 4;
        if (code == 44406)      return 4;
        if (code == 40026)      return 5;
        if (code == 40001)      return 5;
        if (code == 601 || code == 602) return 5;
        if (code == 107 || code == 502 || code == 503 || code == 504) return 5;
        if (code == -2)         return 5;
        if (code == 4004)       return 5;
        if (code == 44404 || code == 44405)   return 5;
        if (code == 10010)      return 5;
        if (code == 992008)     return 1;
        if (code == 20005)      return 1;
        // For 20001 the message must not be null, because it is searched without a null check. If
        // no substring test matches, control falls through to 0.
        if (code == 20001) {
            if (msg.contains("")) return 1;
            if (msg.contains("")) return 1;
            if (msg.contains("")) return 1;
            if (msg.contains("没有合适的广告")) return 1;
            if (msg.contains("")) return 1;
            if (msg.contains("")) return 1;
        }
        return 0;
    }
}

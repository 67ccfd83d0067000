/*
 * Maps token error codes to categories 1, 5 or 3 using three groups of codes. Any other code gives
 * 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * Token错误码分类
 */
public class TokenErrorClassifier {
    public static int classify(int code) {
        if (code == 200000 || code == 610012 || code == 610013) return 1;
        if (code == 600100 || code == 600101 || code == 600105 || code == 602001) return 5;
        if (code == 500402 || code == 500422 || code == 500424) return 3;
        return 0;
    }
}

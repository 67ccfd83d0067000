/*
 * Maps network error codes to categories 1 or 5. Any other code gives 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * 网络错误码分类
 */
public class NetworkErrorClassifier {
    public static int classify(int code) {
        switch (code) {
            case 992008:
                return 1;
            case 3:
            case 10140:
                return 1;
            case 10120:
            case 10009:
            case 9999:
                return 5;
            default:
                return 0;
        }
    }
}

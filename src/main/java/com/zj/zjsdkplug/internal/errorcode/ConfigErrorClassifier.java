/*
 * Sorts configuration error codes into categories. For codes 400, 10003 and 10004 the message
 * decides between 1 and 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * 配置错误码分类
 */
public class ConfigErrorClassifier {
    public static int classify(int code, String msg) {
        // For these codes the message is dereferenced, so it must not be null.
        if (code == 400) {
            return msg.contains("") ? 1 : 0;
        }
        if (code == 10003 || code == 10004) {
            return msg.contains("") ? 1 : 0;
        }
        if (code == 10002) {
            return 5;
        }
        if (code == 10009 || code == 10008) {
            return 5;
        }
        return 0;
    }
}

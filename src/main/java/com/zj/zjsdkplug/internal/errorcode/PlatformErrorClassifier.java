/*
 * Sorts platform error codes by testing them one at a time. The first matching test decides the
 * category, and any other code gives 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * 渠道错误码分类
 */
public class PlatformErrorClassifier {
    /**
     * Success-looking values such as 0 and 200 map to 5 here. -9999 is the only code that yields
     * 6, and codes such as 40003 or 992008 yield 1.
     */
    public static int classify(int code) {
        if (code == 0)          return 5;
        if (code == 200)        return 5;
        if (code == 501)        return 5;
        if (code == 602)        return 5;
        if (code == 10000)      return 5;
        if (code == 3003)       return 5;
        if (code == 40001)      return 5;
        if (code == 40004)      return 5;
        if (code == 40005)      return 5;
        if (code == 40007)      return 5;
        if (code == -1)         return 5;
        if (code == -2)         return 5;
        if (code == -9999)      return 6;
        if (code == 10019)      return 3;
        if (code == 330003)     return 3;
        if (code == 310003 || code == 310005) return 3;
        if (code == 32002 || code == 32003)   return 3;
        if (code == 992008)     return 1;
        if (code == 40003)      return 1;
        return 0;
    }
}

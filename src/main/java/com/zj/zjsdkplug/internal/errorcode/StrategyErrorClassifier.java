/*
 * Maps strategy error codes in the 80xxx and 90xxx ranges to categories 1, 4 or 5. Anything else
 * gives 0.
 */
package com.zj.zjsdkplug.internal.errorcode;

/**
 * 策略错误码分类
 */
public class StrategyErrorClassifier {
    /**
     * 80100 and 90140 give 1. 99999, 90120 and 80001 to 80003 give 5. The remaining listed codes
     * give 4.
     */
    public static int classify(int code) {
        switch (code) {
            case 99999:
            case 90120:
                return 5;
            case 90001:
            case 90100:
            case 90110:
            case 90150:
                return 4;
            case 90000:
                return 4;
            case 80200:  return 4;
            case 80100:
                return 1;
            case 80003:
            case 80002:
            case 80001:
                return 5;
            case 80103:
            case 80102:
            case 80101:
                return 4;
            case 90140:  return 1;
            default:
                return 0;
        }
    }
}

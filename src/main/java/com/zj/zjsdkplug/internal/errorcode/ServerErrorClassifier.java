/*
 * Sorts server error codes into categories. Most codes map directly in a switch, while codes 6000
 * and 993001 also look at the message text.
 */
package com.zj.zjsdkplug.internal.errorcode;

import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 服务端错误码分类
 */
public class ServerErrorClassifier {
    /**
     * Each case group returns a fixed category. For example, 4011 gives 5, 100135 gives 3, 4005
     * gives 4, 112001 gives 1 and 100133 gives 2. Any unlisted code gives 0.
     */
    public static int classify(int code, String msg) {
        switch (code) {
            case 3001:
            case 3002:
            case 3003:
            case 4011:
            case 5001:
            case 5002:
            case 5003:
            case 5008:
                return 5;
            case 4007:
            case 5005:
            case 100135:
            case 107040:
            case 107041:
            case 109506:
                return 3;
            case 4004:
            case 4005:
            case 4009:
                return 4;
            case 5004:
            case 5013:
            case 102006:
            case 109502:
            case 112001:
                return 1;
            case 5009:
            case 100133:
            case 109507:
                return 2;
            // For these two codes the category comes from substrings of the message. A blank
            // message gives 0. The tests run in order and the first hit wins, so "failed 3000"
            // gives 2 before any later test is reached.
            case 6000:
            case 993001:
                if (StringUtils.isNotBlank( msg)) {
                    if (msg.contains("3000")) return 2;
                    if (msg.contains("")) return 2;
                    if (msg.contains("")) return 3;
                    if (msg.contains("")) return 3;
                    if (msg.contains("")) return 2;
                    if (msg.contains("")) return 3;
                    if (msg.contains("")) return 1;
                    if (msg.contains("")) return 3;
                    if (msg.contains("")) return 3;
                    if (msg.contains("")) return 1;
                    if (msg.contains("")) return 1;
                }
                return 0;
            default:
                return 0;
        }
    }
}

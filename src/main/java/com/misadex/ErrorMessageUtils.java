/*
 * Turns error codes, given as strings, into localized messages. The static map has entries only
 * for -1 and 404. getErrorMessage parses the code, looks up a string resource, and otherwise falls
 * back to defaultError or the generic request-error string.
 */
package com.misadex;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.rensavio.obdario.commonlibrary.R;

public class ErrorMessageUtils {
    public static SparseIntArray errorCodeMap;
    public static final int errorReqErrorRes = R.string.common_error_req_error;

    static {
        errorCodeMap = new SparseIntArray();
        errorCodeMap.put(-1, R.string.common_error_req_error);
        errorCodeMap.put(404, R.string.common_error_network_faild);
    }

    /**
     * Any text that cannot be parsed, including null, gives -1, which maps to the generic
     * request-error message.
     */
    public static int parseCode(String code) {
        int rs = -1;
        try {
            rs = Integer.parseInt(code);
        } catch (Exception e) {}
        return rs;
    }

    public static int getErrorStringRes(int code) {
        // -1000 marks a code that has no entry in the map.
        return errorCodeMap.get(code, -1000);
    }

    /**
     * 由错误码对应的错误返回字符串
     *
     * @param code         错误码
     * @param defaultError 如果不能获得对应码的错误，返回的字符串
     * @param keep         如果找不到对应的错误字符串，返回当前的错误描述
     */
    public static String getErrorMessage(Context context, String code, String defaultError, boolean keep) {
        if (StringUtils2.isBlank(code)) {
            code = "-1";
        }
        // Examples: "404" gives the network-failure string, while blank text or "abc" gives the
        // request-error string. "500" has no entry, so defaultError is returned unchanged.
        int resId = getErrorStringRes(parseCode(code));
        String result;
        if (resId == -1) {
            result = keep ? defaultError : context.getResources().getString(errorReqErrorRes);
        } else if (-1000 == resId) {
            result = defaultError;
        } else {
            try {
                result = context.getResources().getString(resId);
            } catch (Resources.NotFoundException e) {
                // If the mapped resource cannot be found, the generic request-error string is used
                // instead.
                result = context.getResources().getString(errorReqErrorRes);
                e.printStackTrace();
            }
        }

        return result;
    }
}

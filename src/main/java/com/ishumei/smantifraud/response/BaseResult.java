/*
 * Holds a response's result code, request ID and JSON payload as public fields, with constants for
 * known result codes and JSON key names; subclasses fill these fields.
 */
package com.ishumei.smantifraud.response;

import org.json.JSONObject;

/**
 * 基本返回数据.
 *
 */
public class BaseResult {
    /**
     * 获得请求ID.
     * @return requestId
     */
    private String getRequestId() {
        return requestId;
    }

    /**
     * 获得错误码.
     * @return code
     */
    private int getCode() {
        return code;
    }

    /**
     * 获得JSONObject数据data.
     * @return data
     */
    public JSONObject getData() {
        return data;
    }

    /**
     * Known result codes; CODE_NONE is -1, apart from the three positive codes.
     */
    public static int CODE_OK = 1100;
    public static int CODE_FAILED = 1903;
    public static int CODE_SERVER_ERROR = 1902;
    public static int CODE_NONE = -1;
    public static String KEY_DETAIL = "detail";
    public static String KEY_CODE = "code";
    public static String KEY_REQUEST_ID = "requestId";
    public JSONObject data;
    public int code;
    public String requestId;
}

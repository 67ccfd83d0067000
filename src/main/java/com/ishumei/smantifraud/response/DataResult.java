/*
 * Concrete result whose constructor stores code, request ID and JSON data in the inherited public
 * fields, with getData returning that payload.
 */
package com.ishumei.smantifraud.response;

import org.json.JSONObject;

/**
 * 业务数据结果.
 *
 */
public final class DataResult extends BaseResult {
    public DataResult(int code, String requestId, JSONObject data) {
        this.code = code;
        this.requestId = requestId;
        this.data = data;
    }

    /**
     * 获得JSONObject数据data.
     * @return data
     */
    @Override
    public final JSONObject getData() {
        return data;
    }

    public static String KEY_DATA = "data";
}

/*
 * Callback for a network request: success with code, message, JSON object and URL, or failure with
 * an HttpException.
 */
package com.zj.zjdsp.net.task;
import org.json.JSONObject;
import org.xutils.ex.HttpException;

public interface NetRequest {

    interface NetRequestListener {
        void onSuccess(int code, String msg, JSONObject jsonObj, String url);
        void onFailure(HttpException e, String msg);
    }

}

/*
 * Base for request tasks. A subclass supplies fetchResponse and parseResult, and doInBackground
 * calls onPrepare, fetchResponse, onResponse, parseResult and onResultParsed in that order,
 * stopping early when the response is empty. onPostExecute then routes the result to the callback:
 * null becomes onError with networkError, a BaseBean is judged by its errno, and any other object
 * counts as a success.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * 网络请求任务：后台执行请求并解析结果，再回调给调用方
 */

public abstract class AsyncRequestTask<Result> extends AsyncTask<Void, Void, Result> {
    public final String tag = this.getClass().getSimpleName();
    public GsonParser requestParams = new GsonParser();

    public ApiError networkError = new ApiError(404, "网络异常，请检查网络");

    public interface Callback2<Result> {
        void onSuccess(Result result);

        void onError(ApiError error);
    }

    public static class EmptyCallback<Result> implements Callback2<Result> {
        @Override
        public void onSuccess(Result result) {
        }

        @Override
        public void onError(ApiError error) {
        }
    }

    public Callback2<Result> callback;

    public AsyncRequestTask(Callback2<Result> callback) {
        this.callback = callback;
    }

    @Override
    public Result doInBackground(Void... voids) throws JSONException {
        try {
            onPrepare();

            // 执行网络请求
            HttpClient.HttpResult httpResult = fetchResponse();
            // A missing result, a failed call or any status other than 200 collapses to an empty
            // body. For example, a 500 response skips parsing and ends in onError with the preset
            // 404 error.
            String response = (httpResult != null && httpResult.success
                    && httpResult.statusCode == 200) ? httpResult.body : "";
            transformResponse(response);
            // 如果服务端响应异常
            if (StringUtils.isEmpty(response)) {
                return null;
            }

            // 处理服务端返回数据
            onResponse(response);

            // parse proper object
            Result result = parseResult(response);
            if (null != result) {
                onResultParsed(result, response);
            }
            return result;
        } catch (Exception e) {
        }
        // Exceptions from any step, including parseResult, also end here as null, which
        // onPostExecute reports like a network failure.
        return null;
    }


    public void onPrepare() {

    }

    /**
     * 执行网络请求
     */
    public abstract HttpClient.HttpResult fetchResponse();

    /**
     * 处理服务端返回结果
     *
     * @param responseString 网络请求响应
     */
    public void onResponse(String responseString) {

    }


    public String transformResponse(String responseString) {
        return responseString;
    }

    /**
     * 解析网络响应为Result对象
     *
     * @param responseString 服务器响应
     * @return Result对象
     */
    public abstract Result parseResult(String responseString);


    public void onResultParsed(Result result, String responseString) {

    }

    @Override
    public void onPostExecute(Result result) {
        if (null == callback) return;
        if (null == result) {
            callback.onError(networkError);
            return;
        }

        // 判断错误码
        if (result instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) result;
            if (baseBean.getErrno() == 0) {
                callback.onSuccess(result);
            } else {
                // networkError is reused and overwritten. An errno of 3 is copied in along with
                // its content, so the caller gets onError carrying the server's code instead of
                // 404.
                networkError.setErrno(baseBean.getErrno());
                networkError.setContent(baseBean.getContent());
                callback.onError(networkError);
            }
        } else {
            callback.onSuccess(result);
        }
    }
}

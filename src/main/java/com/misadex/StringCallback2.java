/*
 * Callback contract extending BasePresenter, whose single method receives a request's result as a
 * string.
 */
package com.misadex;

public interface StringCallback2 extends BasePresenter {

    /**
     * 请求结果回调
     */
    void onResult(String jsonObject);

}

package com.misadex;

/**
 * 具有反馈结果的回调接口
 * @param <T> 成功返回的数据的类型
 */
public interface ResultCallback5<T> {
    /**
     * Receives the data when the request succeeds.
     */
    void onSuccess(T data);

    /**
     * Receives the failure details instead of data.
     */
    void onError(ApiError error);
}

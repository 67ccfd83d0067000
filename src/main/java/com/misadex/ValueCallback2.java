package com.misadex;

/**
 * 一个通用的回调接口。
 * 泛型支持:可以通过泛型指定回调参数类型。
 * onResult(T result):
 * 回调方法,接收结果result,类型由泛型参数T决定。
 * @param <T> 结果类型
 */
public interface ValueCallback2<T> {
    /**
     * Delivers one result of type T to the caller.
     */
    void onResult(T result);
}

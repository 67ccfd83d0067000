package com.misadex;

import androidx.annotation.NonNull;

/**
 * 支持泛型的结果监听器
 */
public interface ResultListener5<T> {

    /**
     * 成功获取结果回调
     * @param result 结果
     */
    void onSuccess(@NonNull Indexer<T> result);

    /**
     * 获取结果失败回调
     * @param failure 失败回调
     */
    void onFailure(@NonNull ResultFailure<T> failure);
}

package com.misadex;

/**
 * 一个通用的点击回调接口。
 *
 * 泛型支持:可以通过泛型参数T来定义回调数据的类型。
 * onClick(T data):
 * 当事件发生时调用,data 参数表示传递的回调数据,类型由泛型参数T决定。
 */
public interface ClickCallback<T> {
    /**
     * Invoked with the data of type T tied to the click.
     */
    void onClick(T data);
}

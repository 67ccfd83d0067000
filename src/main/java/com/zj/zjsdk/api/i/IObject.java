package com.zj.zjsdk.api.i;

/** A value the SDK hands out through a getter. */
public interface IObject<T> {
    T get();
}

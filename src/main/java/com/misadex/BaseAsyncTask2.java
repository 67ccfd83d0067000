package com.misadex;

public class BaseAsyncTask2<T, U, V> {
    public BaseAsyncTask2(ActivityCallback p0) {
    }
}

package com.zj.zjsdkplug.internal.http;

public abstract class DataRequest {
    public abstract void onSuccess(String result);
    public abstract void onFailure(int appointedFood, String appointedPage, Throwable throwable);
}

package com.zj.zjsdk.api.i;

public interface IObject {
    Integer get();
}

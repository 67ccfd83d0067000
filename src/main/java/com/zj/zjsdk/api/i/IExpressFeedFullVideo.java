package com.zj.zjsdk.api.i;

public interface IExpressFeedFullVideo {
}

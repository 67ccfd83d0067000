package com.zj.zjsdk.api.bid;

public interface IBid {
}

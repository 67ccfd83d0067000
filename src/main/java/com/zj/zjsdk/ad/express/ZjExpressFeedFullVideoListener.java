package com.zj.zjsdk.ad.express;

public interface ZjExpressFeedFullVideoListener {
}

package com.zj.zjsdk.api.v2.contentad;

public interface ZJContentAdInteractionListener {
}

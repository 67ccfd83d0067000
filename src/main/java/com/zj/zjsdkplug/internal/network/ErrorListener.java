package com.zj.zjsdkplug.internal.network;

public class ErrorListener {
}

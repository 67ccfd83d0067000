package com.zj.zjsdkplug.internal.http;

public class FetchRemoteTask {
}

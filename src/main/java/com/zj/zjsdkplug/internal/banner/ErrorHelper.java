package com.zj.zjsdkplug.internal.banner;

public class ErrorHelper {
}

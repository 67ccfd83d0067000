package com.zj.zjsdkplug.internal.common;

public class ErrorMessageHelper {
}

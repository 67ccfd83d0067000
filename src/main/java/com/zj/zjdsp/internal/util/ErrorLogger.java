package com.zj.zjdsp.internal.util;

public class ErrorLogger {
}

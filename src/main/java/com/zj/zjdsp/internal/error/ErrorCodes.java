package com.zj.zjdsp.internal.error;

public class ErrorCodes {
}

package com.zj.zjdsp.internal.log;

public class ZjDspLogUtil {
}

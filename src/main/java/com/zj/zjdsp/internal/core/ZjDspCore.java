package com.zj.zjdsp.internal.core;

public class ZjDspCore {
}

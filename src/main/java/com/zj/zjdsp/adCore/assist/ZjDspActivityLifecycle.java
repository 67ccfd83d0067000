package com.zj.zjdsp.adCore.assist;

public class ZjDspActivityLifecycle {
}

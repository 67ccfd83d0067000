package com.zj.zjdsp.adCore.assist;

public class ZjDspAdHandlerManager {
}

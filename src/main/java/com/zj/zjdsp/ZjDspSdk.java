package com.zj.zjdsp;

public class ZjDspSdk {
}

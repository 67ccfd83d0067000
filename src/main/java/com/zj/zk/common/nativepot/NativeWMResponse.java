package com.zj.zk.common.nativepot;

public class NativeWMResponse {
}

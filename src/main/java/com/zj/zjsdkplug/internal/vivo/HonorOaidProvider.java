package com.zj.zjsdkplug.internal.vivo;

public class HonorOaidProvider {
}

package com.zj.zjsdkplug.internal.adapter;

public class Adapter {
}

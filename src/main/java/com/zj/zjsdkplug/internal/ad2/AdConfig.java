package com.zj.zjsdkplug.internal.ad2;

public class AdConfig {

    public Object groups;
}

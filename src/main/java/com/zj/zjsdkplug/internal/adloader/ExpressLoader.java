package com.zj.zjsdkplug.internal.adloader;

public class ExpressLoader {
}

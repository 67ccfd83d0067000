package com.zj.zjsdkplug.internal.adcontrol;

public class AdOwner {
}

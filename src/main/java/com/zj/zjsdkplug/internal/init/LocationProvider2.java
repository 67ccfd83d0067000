package com.zj.zjsdkplug.internal.init;

public class LocationProvider2 {
}

package com.zj.zjsdkplug.internal.idservice;

public class AsusIdService {
}

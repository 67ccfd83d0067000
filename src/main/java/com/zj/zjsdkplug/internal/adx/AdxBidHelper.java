package com.zj.zjsdkplug.internal.adx;

public class AdxBidHelper {
}

package com.zj.zjsdkplug.internal.adloader2;

public class LossReasonHelper {
}

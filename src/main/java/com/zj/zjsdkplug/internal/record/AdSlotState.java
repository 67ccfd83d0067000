package com.zj.zjsdkplug.internal.record;

public class AdSlotState {
}

package com.zj.zjsdkplug.internal.slot;

public class AdSlotState {
}

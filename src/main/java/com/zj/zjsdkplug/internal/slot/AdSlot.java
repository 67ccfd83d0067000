package com.zj.zjsdkplug.internal.slot;

public class AdSlot {
}

package com.zj.zk.common.bean;

public class WMAdSlot {
}

package com.zj.zk.common.bean;

public class WMLocation {
}

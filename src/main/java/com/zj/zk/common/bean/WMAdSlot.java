package com.zj.zk.common.bean;

public class WMAdSlot {

    public static class Builder {
    }

}

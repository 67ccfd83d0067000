package com.zj.zjsdkplug.internal.strategy;

public class StrategyConfig {

    public boolean isFallback;
}

package com.zj.zjdsp.internal.factory;

public class AdFactory {
}

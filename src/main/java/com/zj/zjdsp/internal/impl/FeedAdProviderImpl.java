package com.zj.zjdsp.internal.impl;

public class FeedAdProviderImpl {
}

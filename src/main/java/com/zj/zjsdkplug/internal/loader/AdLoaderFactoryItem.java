package com.zj.zjsdkplug.internal.loader;

public class AdLoaderFactoryItem {
}

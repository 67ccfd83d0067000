package com.zj.zjdsp.core.config;

public class SdkConfig {
}

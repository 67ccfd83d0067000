package com.zj.ads.core;

public class JuTuiInitConfig {
}

package com.zj.ads.core.modle;

public class AdError {
}

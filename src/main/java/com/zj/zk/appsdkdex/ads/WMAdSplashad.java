package com.zj.zk.appsdkdex.ads;

public class WMAdSplashad {
}

package com.zj.ads.core.splash;

public class JuTuiSplashAd {
}

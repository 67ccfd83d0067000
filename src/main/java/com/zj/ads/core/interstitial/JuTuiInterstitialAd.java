package com.zj.ads.core.interstitial;

public class JuTuiInterstitialAd {
}

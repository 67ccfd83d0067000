package com.zj.ads.core.reward;

public class JuTuiRewardVideoAd {
}

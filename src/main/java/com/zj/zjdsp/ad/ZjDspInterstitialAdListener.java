package com.zj.zjdsp.ad;

public class ZjDspInterstitialAdListener {
}

package com.zj.zjdsp.ad;

public interface ZjDspInterstitialAdListener {
}

package com.zj.zjdsp.ad;

public interface ZjDspBannerAdListener {
}

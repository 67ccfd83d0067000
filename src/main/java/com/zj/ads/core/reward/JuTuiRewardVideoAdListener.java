package com.zj.ads.core.reward;

public interface JuTuiRewardVideoAdListener {
}

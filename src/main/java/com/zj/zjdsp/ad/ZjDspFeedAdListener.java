package com.zj.zjdsp.ad;

public class ZjDspFeedAdListener {
}

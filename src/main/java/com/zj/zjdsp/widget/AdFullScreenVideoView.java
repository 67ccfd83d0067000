package com.zj.zjdsp.widget;

public class AdFullScreenVideoView {
}

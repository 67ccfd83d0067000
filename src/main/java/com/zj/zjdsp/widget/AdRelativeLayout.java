package com.zj.zjdsp.widget;

public class AdRelativeLayout {
}

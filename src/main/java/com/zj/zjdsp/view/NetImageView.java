package com.zj.zjdsp.view;

public class NetImageView {
}

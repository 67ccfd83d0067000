package com.zj.zjdsp;

public class R {
}

package com.zj.zjdsp.adCore.model;

public class ZjDspAdItemData {
}

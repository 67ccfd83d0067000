package com.zj.adsdk.lib.model;

public class PtgImageInfo {
}

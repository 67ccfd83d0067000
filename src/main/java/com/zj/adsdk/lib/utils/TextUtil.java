package com.zj.adsdk.lib.utils;

public class TextUtil {
}

package com.zj.zjsdk.api.i;

public class IContent {
}

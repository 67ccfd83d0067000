package com.zj.zjsdk.activity;

public class ZjExtActivity {
}

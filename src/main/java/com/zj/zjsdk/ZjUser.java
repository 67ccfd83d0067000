package com.zj.zjsdk;

public class ZjUser {
}

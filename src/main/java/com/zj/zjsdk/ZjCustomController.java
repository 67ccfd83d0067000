package com.zj.zjsdk;

public class ZjCustomController {
}

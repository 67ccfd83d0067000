package com.zj.zjsdk;

public interface ZjCustomController {
}

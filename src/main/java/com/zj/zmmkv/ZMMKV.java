package com.zj.zmmkv;

public class ZMMKV {
}

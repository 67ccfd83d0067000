package com.zj.ads.core;

public class JuTuiAdSlot {
}

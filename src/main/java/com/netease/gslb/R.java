package com.netease.gslb;

public final class R {
}

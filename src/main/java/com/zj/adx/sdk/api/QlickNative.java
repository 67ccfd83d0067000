package com.zj.adx.sdk.api;

public interface QlickNative {
}

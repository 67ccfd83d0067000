package com.zj.adx.sdk.interf;

public class QlickRenderAd {
}

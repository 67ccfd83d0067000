package com.zj.adx.sdk.api;

public class QlickImage {
}

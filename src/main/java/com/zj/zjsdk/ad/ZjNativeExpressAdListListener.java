package com.zj.zjsdk.ad;

/**
 * The listener of a list-style native express ad; it hears what ZjNativeExpressAdListener hears.
 */
public interface ZjNativeExpressAdListListener extends ZjNativeExpressAdListener {
}

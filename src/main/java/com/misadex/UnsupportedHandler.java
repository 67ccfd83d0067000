/*
 * IdProvider used when no provider is supported: it reports itself unavailable and answers each
 * request with a failure callback.
 */
package com.misadex;

/**
 * 不支持时使用的实现
 */
public final class UnsupportedHandler implements IdProvider {

    @Override
    public final void onUnsupported(IdCallback callback) {
        OaidException unsupportedException = new OaidException("Unsupported");
        callback.onFailure();
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}

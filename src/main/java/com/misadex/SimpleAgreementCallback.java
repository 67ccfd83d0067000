package com.misadex;

/**
 * 简单协议回调
 */
public interface SimpleAgreementCallback extends AgreementCallback {
}

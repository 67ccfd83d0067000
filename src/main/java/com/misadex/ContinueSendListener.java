package com.misadex;

public class ContinueSendListener {
    public ContinueSendListener(GiftCommonFragment p0) {
    }
}

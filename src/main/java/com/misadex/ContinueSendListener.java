package com.misadex;

import com.obdario.gift.view.GiftCommonFragment;

public class ContinueSendListener {
    public ContinueSendListener(GiftCommonFragment p0) {
    }
}

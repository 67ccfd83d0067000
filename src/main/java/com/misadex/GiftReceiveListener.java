package com.misadex;

import com.obdario.family.data.bean.GiftReceiveBean;

/**
 * Receives each incoming gift message.
 */
public interface GiftReceiveListener {
    void onGiftReceived(GiftReceiveBean.DataBean message);
}

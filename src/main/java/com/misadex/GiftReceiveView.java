/*
 * View contract for a chat screen that is told when a gift is received.
 */
package com.misadex;

import com.obdario.family.data.bean.GiftReceiveBean;

public interface GiftReceiveView extends ViewContract<ChatCallback> {

    void onGiftReceived(GiftReceiveBean giftReceiveBean);

}

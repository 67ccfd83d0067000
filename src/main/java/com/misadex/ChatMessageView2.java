package com.misadex;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks for chat message events; the single letter names are kept as they stand and the
 * arguments are passed as strings.
 */
public interface ChatMessageView2 extends BasePresenter {

    void onEventB(String msgId, String loopText);

    void onEventR();

    void onEventS();

    void removeBlackList(String userId);

    void onEventC(String msgId,String url,String text,String fromPay);

    void onEventD(String userId);

    void onEventI(String chatText, String userId, String sayMeText);

    void onEventN(String msgId,String site,String fromPay);

    void onEventY(String userId,String timestamp);

    void onEventI4();

    void onEventJ(Map bundle);

    void onEventP(HashMap<String, String> map);

    void onEventU(String str);

    void onEventL(String vcardId,String vcardElement);

    void onEventL4(String msgId);

    void onEventM();
}

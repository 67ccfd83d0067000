/*
 * Declares the event operations a chat message presenter accepts, on top of BasePresenter. They
 * take plain strings such as exchange ids, mobiles with area codes, verify codes and user ids, or
 * maps of parameters, and none returns a value.
 */
package com.misadex;

import java.util.HashMap;
import java.util.Map;

public interface ChatMessageView2 extends BasePresenter {

    void onEventB(String exchangeId, String code);

    void onEventR();

    void onEventS();

    void removeBlackList(String userId);

    void onEventC(String mobile,String areaCode,String verifyToken,String verifyCode);

    void onEventD(String exchangeId);

    void onEventI(String mobile, String smsType, String codeType);

    void onEventN(String areaCode,String newmobile,String verifycode);

    void onEventY(String type,String showTab);

    void onEventI4();

    /**
     * Takes a raw Map, while onEventP takes HashMap<String, String>, so callers of this one may
     * pass any key and value types.
     */
    void onEventJ(Map map);

    void onEventP(HashMap<String, String> map);

    void onEventU(String name);

    void onEventL(String name,String address);

    void onEventL4(String toBindingUserid);

    void onEventM();
}

/*
 * Lists the kinds of flow page, each paired with an integer code. MyViewFlowsChild sends that code
 * to its click callback, and valueOfDefault maps a code back to its constant.
 */
package com.obdario.chat.view.viewflow;

public enum MyViewFlowsType {
    NONE(-1),
    DefaultFace(1),
    BigFace1(2),
    BigFace2(3),
    DefaultGift(4),
    ChatMenu_Full(5),
    ChatMenu_Base(6),
    ChatMenu_CutGift(7),
    ChatMenu_CutVideo_Voice(8),
    ChatMenu_CutVideoOnly(9),
    AlbumInfo(10),
    DefaultGifFace(11),
    DefaultFace2(12),
    DefaultGifFace2(13),
    WXFace(14);

    public int code = -1;

    MyViewFlowsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans values() in a linear pass. A code that matches no constant, such as 0, returns NONE
     * instead of null.
     */
    public static MyViewFlowsType valueOfDefault(int code) {
        MyViewFlowsType[] flows = MyViewFlowsType.values();
        for (MyViewFlowsType myViewFlowsType : flows) {
            if (myViewFlowsType.getCode() == code) {
                return myViewFlowsType;
            }
        }

        return NONE;
    }
}

package com.rensavio.im.data.msg;

/**
 * Attachment type codes; only 1 is kept by RensaVioAttachParser.packData.
 */
public class RensaVioIMType {

    /**
     * SIP消息
     */
    public static final int IM_OBDARIO_SIP = 1;
}

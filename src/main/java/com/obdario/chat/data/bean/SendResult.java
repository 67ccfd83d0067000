/*
 * Adds no fields to BaseBean; it only names three source strings, live, roomchat and user, that
 * tell chat contexts apart.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class SendResult extends BaseBean {

    /**
     * 直播间私聊
     */
    public static final String FROM_LIVE = "live";
    /**
     * 群聊房间
     */
    public static final String FROM_ROOMCHAT = "roomchat";
    /**
     * 普通聊天
     */
    public static final String FROM_USER = "user";

}

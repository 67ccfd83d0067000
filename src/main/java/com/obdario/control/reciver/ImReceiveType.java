/*
 * Enumerates IM message types by numeric code in ranges: 5xx for basic messaging, 2xxx for user
 * relations, 3001 for the card type, and 6xxx for P2P and new-fan events. valueOfDefault turns a
 * received code into its constant by a linear scan over all values and returns NONE when no
 * constant carries that code.
 */
package com.obdario.control.reciver;

/**
 * IM消息类型
 *
 */
public enum ImReceiveType {
    /**
     * 无效类型
     */
    NONE(-1),
    /*****************基础类型*********************/
    /**
     * 服务器推送消息
     */
    SERVER_MESSAGE(501),
    /**
     * app接受消息
     */
    DIALOGIZE_RECEVER(502),
    /**
     * app接受消息返回
     */
    DIALOGIZE_CLIENT_ACK(503),
    /**
     * 服务器返回
     */
    DIALOGIZE_SERVER_ACK(504),
    /**
     * 转发消息
     */
    TRANSFER(505),

    DIALOGIZE_RECEVER_CLUSTER_NO_EXTIST(506),

    MESSAGE_READED(507),

    /********************用户关系********************/
    /**
     * 好友列表
     */
    FRIEND_LIST(2001),
    /**
     * 好友最后登录数据
     */
    FRIEND_LAST_LOGIN_DATA(2002),
    /**
     * 好友添加提醒
     */
    FRIEND_ADD_TIP(2003),

    /********************名片********************/
    /***
     * 名片
     */
    MISU_PLACARD(3001),


    /********************P2P********************/
    /***
     * P2P互动
     */
    P2P_MUTUAL(6001),
    /***
     * 等待过期
     */
    P2P_PING_TIMER_OUT(6002),

    /***
     * 新增粉丝
     */
    FANS_ADD(6003);

    /**
     * Public and not final, so a caller can change a constant's code at runtime, and later lookups
     * would see the new value.
     */
    public int code = -1;

    ImReceiveType(int code) {
        this.code = code;
    }

    /**
     * 由code值获取枚举，默认NONE
     *
     * @param code code
     * @return ImReceiveType
     */
    public static ImReceiveType valueOfDefault(int code) {
        for (ImReceiveType type : ImReceiveType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        // Example: code 508 is not declared, so the scan falls through to NONE, the same result as
        // an input of -1.
        return NONE;
    }

    /**
     * 获取code值
     *
     * @return int
     */
    public int getCode() {
        return code;
    }
}

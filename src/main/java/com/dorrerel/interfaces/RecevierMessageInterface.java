package com.dorrerel.interfaces;

/**
 * Implementations are passed to DorrerelInterface.setMessageCallback, which gives them to both the
 * SIP and JSON message layers.
 */
public interface RecevierMessageInterface {
    /**
     * 接收信息的回调
     *
     * @param fromAccount 来信息那个账号
     * @param toAccount   发送给自己的账号
     * @param message     message信息
     * @param sessionType 会话类型
     * @param messageType 消息类型
     * @param packet      原始数据包
     */
    public void getMessgeContact(String fromAccount, String toAccount, String message, int sessionType, int messageType, String packet);
}

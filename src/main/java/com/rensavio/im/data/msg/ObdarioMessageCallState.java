package com.rensavio.im.data.msg;

/**
 * 通话状态类型
 */

public class ObdarioMessageCallState {
    /**
     * 通话
     */
    public static final int STATE_CALLING = 14;
    /**
     * 取消通话
     */
    public static final int STATE_CANCEL = 13;
    /**
     * 拒绝通话
     */
    public static final int STATE_REFUSE = 15;
    /**
     * 挂断
     */
    public static final int STATE_HANGUP = 16;
    /**
     * 接通
     */
    public static final int STATE_CALL_IN = 5;
    /**
     * 作为呼入方：未接通
     */
    public static final int STATE_NOT_CONNECT = 17;

    /**
     * 已阅读的通话消息状态（聊天列表中使用）
     */
    public static final int STATE_CALL_IN_READ = 6;
    /**
     * 作为呼出方：正在通话中
     */
    public static final int STATE_CALL_OUT = 12;
    /**
     * 忙
     */
    public static final int STATE_BUSY = 18;
    /**
     * 不在线
     */
    public static final int STATE_OFFLINE = 19;
    /**
     * 免打扰
     */
    public static final int STATE_NOT_DISTURB = 21;

}

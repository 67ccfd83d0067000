/*
 * Integer codes for call progress and failure states. The values are not contiguous (0 to 11
 * without 2, plus 101, 607, 619 and 622), so ranges can't stand in for the named constants.
 */
package com.rensavio.im.data.avc;

public final class CallState {

    /**
     * This is the same value that ObdarioAVCData.reset writes into its code field.
     */
    public static final int INVALID = -1;
    public static final int CALL_START = 0;     //呼叫中
    public static final int AV_CALL_OUT = 1;     //已呼出
    public static final int AV_CALL_CONNECTING = 101;   //接通中
    public static final int AV_OFF_LINE = 3;    //对方不在线
    public static final int AV_CALL_IN_ERROR = 4;   //已呼入未接
    public static final int AV_CALL_BUSY = 5;   //对方正忙
    public static final int AV_CALL_REJECT = 6;    // "不方便接听";
    public static final int AV_CALL_RINGING = 7;    // 开始响铃
    public static final int AUDIO_TIMEOUT = 8; //对方一直未接听
    public static final int AV_SESSION_OK = 9; //音视频通话正常中
    public static final int AV_HANGUP = 10;
    public static final int AV_CALL_ERROR = 11; //异常中断
    public static final int AV_BLAK = 607; //黑名单异常中断
    public static final int DICTIONARY = 619; //词典服务开关
    public static final int NOTDISTURB = 622; // 勿扰(对方呼叫时提示)


}

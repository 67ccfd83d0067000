package com.misadex;

import com.obdario.live.sdk.entity.RtcCommonEnum;

import java.util.Map;

/**
 * @Description Rtc 事件监听对象
 */

public interface RtcEventListener {

    /**
     * 用户离开房间回调
     *
     * @param userId     用户 ID
     * @param reason     用户离开房间的原因
     * @param statusInfo 用户离开房间的附加信息
     */
    void onUserLeave(TextHolder userId, RtcCommonEnum.UserLeaveReason reason, Map<String, Object> statusInfo);

    /**
     * 用户角色变化回调
     *
     * @param userId     用户 ID
     * @param role       用户角色
     * @param statusInfo 用户角色变化的附加信息
     */
    void onUserRoleChanged(TextHolder userId, RtcCommonEnum.RtcRole role, Map<String, Object> statusInfo);

    /**
     * 网络质量 回调
     *
     * @param userId          用户 ID
     * @param txQualityRating 上行网络质量
     * @param rxQualityRating 下行网络质量
     */
    void onNetworkQuality(TextHolder userId, int txQualityRating, int rxQualityRating);

    /**
     * 媒体流状传变化 回调
     *
     * @param userId     用户 ID
     * @param streamType 流类型
     * @param enable     是否可用
     * @param statusInfo 附加信息
     */
    void onStreamStateChanged(TextHolder userId, RtcCommonEnum.StreamType streamType, boolean enable, Map<String, Object> statusInfo);

    /**
     * 本地媒体流变化
     *
     * @param streamId   流 ID
     * @param enable     是否可用
     * @param statusInfo 附加状态
     */
    void onLocalStreamChanged(String streamId, boolean enable, Map<String, Object> statusInfo);

    /**
     * 远端媒体流变化
     *
     * @param streamId   流 ID
     * @param enable     是否可用
     * @param statusInfo 附加状态
     */
    void onRemoteStreamChanged(String streamId, boolean enable, Map<String, Object> statusInfo);

    /**
     * 错误回调
     *
     * @param errorType 错误类型
     * @param ret       错误码
     * @param msg       错误描述
     * @param params    附加信息
     */
    void onError(RtcCommonEnum.ErrorType errorType, int ret, String msg, Map<String, Object> params);

    /**
     * 统计信息
     *
     * @param statType     统计类型
     * @param mapStatistic 统计信息详情
     */
    void onStatistics(int statType, Map<String, Integer> mapStatistic);

    /**
     * 音量信息回调
     *
     * @param volume   音量值
     * @param isSelf   音量值是否是本地的
     */
    void onLocalAudioVolumeIndication(int volume, boolean isSelf);

    /**
     * 消息回调
     *
     * @param errCode    错误码
     * @param message    错误信息
     * @param statusInfo 附加信息
     */
    void onMessage(String errCode, String message, Map<String, Object> statusInfo);

    /**
     * 接口调用错误回调
     *
     * @param method     方法名
     * @param errType    错误类型
     * @param ret        错误码
     * @param msg        错误描述
     * @param statusInfo 附加信息
     */
    void onRequestError(String method, RtcCommonEnum.ErrorType errType, int ret, String msg, Map<String, Object> statusInfo);

    /**
     * 用户加入房间回调
     *
     * @param user 新加入房间的用户
     */
    void onUserJoined(TextHolder user);

    /**
     * 断开连接
     * @param result 断开的原因
     */
    void onDisconnect(int result);
}

package com.obdario.live.sdk.entity;

/**
 * Connection lifecycle of a stream, from disconnected through first frame or error.
 */
public enum StreamState {
    DISCONNECT,//连接断开
    CONNECTING,//连接中
    RECONNECTING,//重连中
    RECONNECTED,//重连成功
    CONNECTED,//连接成功
    FIRSTFRAME,//第一帧流畅
    ERROR//出错
}

/*
 * Static bodies for five NERtcCallbackEx events, each taking the callback instance as its first
 * argument followed by that event's own arguments. Every body is empty, so a callback that
 * forwards to them ignores push-streaming reconnects, push start and stop, and changes in local
 * face detection info.
 */
package com.misadex;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcVideoFaceDetectPositionInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

public final class NERtcCallbackDefaults {
    public static void $default$onPushStreamingReconnecting(NERtcCallbackEx callback,
                                                            int i) {
    }

    public static void $default$onPushStreamingReconnectedSuccess(NERtcCallbackEx callback) {
    }

    public static void $default$onStartPushStreaming(NERtcCallbackEx callback, int i,
                                                     long j) {
    }

    public static void $default$onStopPushStreaming(NERtcCallbackEx callback, int i) {
    }

    public static void $default$onLocalVideoFaceDetectInfoChanged(NERtcCallbackEx callback,
                                                                  NERtcVideoStreamType streamType,
                                                                  NERtcVideoFaceDetectPositionInfo[] faceInfos,
                                                                  int i, int i2) {
    }
}

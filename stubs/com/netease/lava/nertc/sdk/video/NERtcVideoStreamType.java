// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): local video stream kinds.
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType { kNERtcVideoStreamTypeMain, kNERtcVideoStreamTypeSub }

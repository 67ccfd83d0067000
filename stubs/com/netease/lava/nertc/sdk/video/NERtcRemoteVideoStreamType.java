// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): remote video qualities.
package com.netease.lava.nertc.sdk.video;

public enum NERtcRemoteVideoStreamType { kNERtcRemoteVideoStreamTypeHigh, kNERtcRemoteVideoStreamTypeLow }

// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): audio stream kinds.
package com.netease.lava.nertc.sdk.audio;

public enum NERtcAudioStreamType { kNERtcAudioStreamTypeMain, kNERtcAudioStreamTypeSub }

// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): a value the engine hands to its callback (the stand-in never fills one).
package com.netease.lava.nertc.sdk;

public class NERtcAsrCaptionResult {
}

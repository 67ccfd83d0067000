// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): engine options (none are read).
package com.netease.lava.nertc.sdk;

public class NERtcOption {
}

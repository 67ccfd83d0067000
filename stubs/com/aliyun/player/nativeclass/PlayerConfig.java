// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mPositionTimerIntervalMs = 500;
    public int mMaxBufferDuration = 50000;
}

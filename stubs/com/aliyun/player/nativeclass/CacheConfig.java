// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): local cache settings.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public long mMaxDurationS;
    public String mDir;
    public int mMaxSizeMB;
}

// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): how a failed stream is retried.
package com.netease.neliveplayer.sdk.model;

public class NEAutoRetryConfig {
    public interface OnRetryListener { void onRetry(int count, int delay); }

    public int count;
    public long delayDefault;
    public long[] delayArray;
    public OnRetryListener retryListener;
}

// Stand-in for the NetEase live player SDK (com.netease.neliveplayer, not served by any registry): a custom media source (the stand-in reads none).
package com.netease.neliveplayer.sdk;

public interface NEMediaDataSource {
}

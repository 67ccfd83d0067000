// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): a player of one source.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);
}

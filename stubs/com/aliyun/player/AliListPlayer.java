// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): a player over a list of URLs, each under its uid.
package com.aliyun.player;

public interface AliListPlayer extends AliPlayer {
    void addUrl(String url, String uid);

    boolean moveTo(String uid);

    boolean moveToNext();

    boolean moveToPrev();
}

// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): kinds of player information.
package com.aliyun.player.bean;

public enum InfoCode { Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart, SwitchToSoftwareVideoDecoder, CacheSuccess, CacheError }

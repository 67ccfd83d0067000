// Stand-in for the Aliyun player SDK (com.aliyun.player, not served by any registry): makes the stand-in players.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new LocalPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new LocalPlayer();
    }
}

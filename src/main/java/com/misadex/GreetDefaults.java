/*
 * Shows a fixed greeting-failed toast; the connection result is ignored.
 */
package com.misadex;

public final class GreetDefaults {
    public static void onGreetFailed(ConnectionUtils.ConnectionResult connectionResult) {
        ToastUtil2.show2("打招呼失败");
    }
}

/*
 * Calls a JS bridge listener takes: finish, actions, game start and restart, notify, gifts,
 * messages and toasts.
 */
package com.misadex;

public interface JsBridgeListener {
    void finish();

    void onAction(String info);

    void onGameRestart();

    void onGameStart();

    void onNotify();

    void sendGift( String info);

    void sendMessage( String info);

    void showToast(String title);
}

package com.misadex;

/**
 * Callback of a view's action: what happened (a code) and its data. Views report under several
 * names (onEvent, onItemClick, onItemSelected ...); each is onCallback.
 */
public interface VideoCallback {
    void onCallback(int code, Object data);

    /**
     * Each alias passes code and data to onCallback unchanged, so implementing onCallback covers
     * all names; overriding an alias changes that name only.
     */
    default void onEvent(int code, Object data) { onCallback(code, data); }

    default void onItemClick(int code, Object data) { onCallback(code, data); }

    default void onItemSelected(int code, Object data) { onCallback(code, data); }

    default void onAlbumAction(int code, Object data) { onCallback(code, data); }

    default void onLetterSelected(int code, Object data) { onCallback(code, data); }
}

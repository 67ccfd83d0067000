package com.misadex;

/** What the chat room's presenter reports back to the screen. */
public interface ChatRoomView {
    void onRequestError(ApiError apiError);

    void onAirDropFailed(String airDropId, String message, int code);

}

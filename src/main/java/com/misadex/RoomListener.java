/*
 * View callbacks, tied to a RoomPresenter, for a room opening, closing, joining and leaving.
 */
package com.misadex;

public interface RoomListener extends ViewContract<RoomPresenter> {

    void onOpen();

    void onClose();

    void onJoin(ApiError error);

    void onLeave(ApiError error);
}

package com.misadex;

import com.obdario.find.entity.LiveRoomJoinCheckBean;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.nearby.entity.AddFollowBean;

/**
 * A screen after a live room (closed, ended, ending) as LiveRoomPresenter drives it: the exit
 * data, joining another room, following the anchor.
 */
public interface LiveRoomView {
    void setPresenter(ChatView presenter);

    void onRoomExit(LiveRoomExitDataBean dataBean);

    /**
     * The room to join arrives together with the server's join check for it.
     */
    void onJoinRoom(LiveRoomListBean bean, LiveRoomJoinCheckBean checkBean);

    void onFollowAdded(AddFollowBean followBean);

    void attachView(ApiError error);
}

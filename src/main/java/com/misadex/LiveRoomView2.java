package com.misadex;

import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.me.model.bean.CommonTagBean;

/**
 * The live room screen as LiveRoomPresenter drives it: tag dialogs, the user card, room exit.
 */
public interface LiveRoomView2 {
    void setPresenter(ChatView presenter);

    void showTagDialog(boolean common, String roomId, CommonTagBean tags);

    void showTagSelected(CommonTagBean tags);

    void showUserInfo(LiveUsersEntity users);

    void onRoomExit(LiveRoomExitDataBean dataBean, boolean closing);

    void attachView(ApiError error);
}

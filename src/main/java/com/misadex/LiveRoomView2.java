package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.live.entity.LiveDolphinBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomExitDataBean;
import com.obdario.live.entity.LiveRoomInfoBaseBean;
import com.obdario.live.entity.LiveTabInfoBean;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

/**
 * The live room screen as LiveRoomPresenter drives it: tag dialogs, the user card, room exit, the
 * room's info, tabs, users, red packets, air drops and the answers of its requests.
 */
public interface LiveRoomView2 {
    void setPresenter(ChatView presenter);

    void showTagDialog(boolean common, String roomId, CommonTagBean tags);

    void showTagSelected(CommonTagBean tags);

    void showUserInfo(LiveUsersEntity users);

    void onRoomExit(LiveRoomExitDataBean dataBean, boolean closing);

    void attachView(ApiError error);

    void showRoomTip(String tip);

    void showLoading(String text);

    void dismissLoading();

    void showNotice(String notice);

    void showMessage(String message);

    void showRoomTitle(String title);

    void showBanner(String tag);

    /** The answer of a room request with nothing else to show (its content and errno). */
    void showBaseResult(BaseBean result);

    void showSendResult(String tag, BaseBean result);

    void showRedPackets(HBaseBean<List<LiveRedPacket>> packets);

    void getLiveUserList();

    /**
     * Also fed by the user list poll (ListCallback), which never passes null.
     */
    void showUserList(HBaseBean<MultiUserListBean> users);

    void showTabs(LiveTabInfoBean tabs);

    void showRoomInfo(LiveRoomInfoBaseBean info);

    void showCallInvite(String tag, String message, int code);

    void showApplyMic(String roomId, String applyMicId);

    void showAirDrop(CallAirDropBean airDrop);

    void showDolphinReward(LiveDolphinBean dolphin, String account, long serverTime);

    void onFollowError(ApiError error);

    void onEnterError(ApiError error);

    void onGiftError(ApiError error);

    /**
     * Also receives failures of the user list poll, not only failures to leave the room.
     */
    void onExitError(ApiError error);
}

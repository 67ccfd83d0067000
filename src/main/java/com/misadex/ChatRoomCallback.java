/*
 * Declares the display methods that a chat room view implements under ViewContract with
 * ChatEventCallback. Each one takes data that has already been loaded, such as games, air drop
 * results, menus, gifts, red packets and quick messages, or an ApiError for a failed load. None of
 * them returns a value, so a caller only pushes data into the view.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.entity.MenuData;
import com.obdario.family.data.bean.RoomUserStatusBean;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.user.model.UserInfo;

import java.util.List;

public interface ChatRoomCallback extends ViewContract<ChatEventCallback> {

    //显示游戏
    void showGame(GameEntity.Game game);

    //显示空降数据
    void showAirDrop(CallAirDropBean result);

    //显示加载失败
    void showLoadFailed(ApiError apiError);

    //显示新消息提示
    void showPrompt(String visible, String user ,int unreadCount);

    //显示更多按钮集合
    void showMenu(List<MenuData> result);

    //显示房间用户状态
    void showRoomUserStatus(RoomUserStatusBean.DataBean result);

    //显示新礼物数据
    void showGiftSent(UserInfo userInfo, Gift gift, String content, boolean loop);

    void showGameInfo(GameInfoEntity.GameInfo data);

    /**
     * Takes the red packet together with the result of its check, so both reach the view in a
     * single call.
     */
    void showRedPacket(LiveRedPacket redPacket, CheckRedPacketAsynacTask.CheckRedPacketBean bean);

    void showQuickMessages(List<MatchQuickMessageBean> list);

    /**
     * The tag lets this one method carry several kinds of BaseBean result, and the implementer
     * tells them apart by it.
     */
    void showResult(String tag, BaseBean result);

    void showToast2(String errorMsg);
}

/*
 * Declares the display callbacks a chat screen implements so its presenter, typed as CallPresenter
 * through ViewContract, can push results back. The first group hands over data such as messages,
 * accost info, quick messages, the chat box, menus, games, guardian and intimacy tags, family and
 * love tree results, and info cards. The second group covers basic operations: errors, loading
 * state and toasts. Only methods are declared here, so any rule about call order or threading
 * belongs to the implementing class.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.module.match.bean.MatchQuickMessageBean;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.common.entity.MenuData;
import com.obdario.live.entity.AccostInfo;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

/**
 * 聊天界面接口
 */
public interface ChatDataView extends ViewContract<CallPresenter> {

    /*--------------------------------- 数据显示在View层 ----------------------------------*/
    void showTextPair(String key, String value);

    /**
     * Untyped catch-all hook; the implementer must check the runtime type of data itself, since
     * nothing here narrows it.
     */
    void showData(Object data);

    /**
     * 显示聊天工具结果
     */
    void showKitResult(ChatKitResult forceSendGroupResult, String msgTip);

    /**
     * 显示搭讪消息列表
     */
    void showAccostMessages(HBaseBean<List<ChatAccostMessageBean>> baseBean);

    /**
     * 显示搭讪信息
     */
    void showAccostInfo(AccostInfo accostInfo);

    /**
     * 显示快捷消息
     */
    void showQuickMessages(List<MatchQuickMessageBean> resultBean);

    /**
     * 显示聊天盒子
     */
    void showChatBox(String userID, ChatBoxEntity chatBoxEntity);

    /**
     * 显示菜单
     */
    void showMenu(List<MenuData> list);

    /**
     * 显示游戏
     */
    void showGame(GameEntity.Game game);

    /**
     * 显示守护信息
     */
    void showGuardianInfo(GuardianInfoResult guardianInfoResult);

    /**
     * The three showTagData overloads differ in both parameter types. The compiler picks one from
     * the static type of the first argument: this one takes a CommonTagBean with an untyped type
     * argument.
     */
    void showTagData(CommonTagBean tagBean, Object type);

    /** The intimacy reward of the chat (the empty type string marks the reward form). */
    void showTagData(HBaseBean<com.obdario.chat.entity.ChatIntimacyRewardBean> rewardBean, String type);

    /** The intimacy float info of the chat; isRefresh when it replaces the shown one. */
    void showTagData(HBaseBean<List<com.obdario.chat.entity.ChatIntimacyFloatInfo>> floatInfo, boolean isRefresh);

    /**
     * 显示加入亲友团结果
     */
    void showFamilyJoinResult(JoinFamilyEntity joinFamilyEntity);

    /**
     * Takes a single game's details as GameInfoEntity.GameInfo, a different type from the
     * GameEntity.Game passed to showGame.
     */
    void showGameInfo(GameInfoEntity.GameInfo gameInfo);

    /**
     * 查看恋爱树结果
     */
    void showLoveTree(LoveTreeResult loveTreeResult);

    /**
     * 显示信息卡数据
     */
    void showInfoCard(String type, ChatInfoCardResultBean.InfoCardBean result);

    /**
     * Takes an InviteFamilyCardBean, whereas showFamilyJoinResult and showJoinFamily both take a
     * JoinFamilyEntity.
     */
    void showInviteFamilyCard(InviteFamilyCardBean bean);

    /**
     * 显示消息发送结果
     */
    void showSentMessage(ChatBoxSendBean msgResultBean, ChatMessage sendMessageBean);

    /**
     * Typed as the common BaseBean, so it accepts any result object that extends it.
     */
    void showBaseResult(BaseBean baseBean);

    /**
     * Takes the same JoinFamilyEntity type as showFamilyJoinResult; the two are separate entry
     * points, so an implementer handles each on its own.
     */
    void showJoinFamily(JoinFamilyEntity joinFamilyEntity);

    /**
     * 显示对话框按钮
     */
    void showDialogButton(DialogButton dialogButton);

    /**
     * The status arrives only as a string; no set of values for it is defined here.
     */
    void showNotice(String status);
    /*--------------------------------- 基本的操作在View层 ----------------------------------*/

    /**
     * 显示错误
     */
    void showChatError(ApiError error);

    /**
     * 设置加载状态
     */
    void setLoading(boolean progressShow);

    /**
     * 显示提示消息
     */
    void showToast(String msgTip);

}

/*
 * Declares the display callbacks a chat page exposes so that presentation logic can drive it.
 * These cover call results and notices, payment and confirmation dialogs, gift, share and invite
 * cards, air-drop requests and results, loading, empty, retry and error states, and various room
 * status texts. It extends BasePresenter. Most methods take a room id first, and every method
 * except joinRoom is a show or hide call; all of them return nothing.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.find.entity.LiveRoomListBean;

/**
 * 说明：聊天页面相关的一系列方法操作
 */
public interface ChatView extends BasePresenter {

    void showCallResult(boolean success, String roomId, String userId, String type);

    void showCallNotice(String userId, String roomId, String comeFrom);

    /**
     * This method and showConfirmDialog are the only ones that take an ObjectCallback, which is
     * handed to the implementation along with the ids.
     */
    void showPayDialog(String roomId, String userId, ObjectCallback listener);

    void showTextMessage(String roomId, CharSequence notice, String mikeModel);

    void showGiftMessage(String roomId, String userId, String type, String topicId, String topic, String giftId, String comeFrom);

    void showInviteCard(String roomId, String challengeId, String type);

    void showShareCard(String roomId, String userId, String comeFrom, String trackingLabel);

    void showConfirmDialog(String roomId, String comeFrom, ObjectCallback callback);

    /**
     * Implementations may rely on request being non-null.
     */
    void showAirDropRequest(@NonNull CallAirDropRequest request);

    void showEmpty(String cardId);

    void showRetry();

    void showLoading(String roomName);

    void showError(String tab);

    void showHint(String userId);

    void showWarning(String roomId);

    void hideLoading();

    /**
     * userIds is typed Object, so its shape is left to the caller and the implementation.
     */
    void showPayload(String roomId, String type, int num, Object userIds);

    void showToast(String airdropId);

    void showTitle(String roomId);

    void showRankChange(String roomId, String type, String challengeId);

    void showSubtitle(String roomId, String tag, String applyMicId);

    void showRelation(String roomId, String toUserId);

    void showMessageItem(String roomId, String toUserId, ChatMessage message);

    void showAvatar(String userId);

    void showVoiceState(String roomId, String scene, boolean deliver, boolean closing);

    void showRoomInfo(String roomId, String userId, String action);

    void showNickname(String roomId, String inviteId);

    void showBadge(String roomId);

    void showGiftCount(String roomId, String userId);

    void showCoinChange(String event, String scene);

    void showCoinTip(String roomId, String userId, String actionType);

    void showStatusText(String roomId, String action);

    void showAirDropResult(String roomId, String tab, String subTab);

    void showOnlineState(String roomId, String inviteId);

    void showProfileCard(String packetId, String confirm, String sceneType, String comeFrom);

    void showCount(String roomId, int count);

    void showTimeLabel(String roomId, String challengeId, String type);

    void showOptionState(String roomId, String userId, boolean reportSuccess);

    void showMedal(String roomId, String challengeId);

    void showBlockState(String roomId, String scene);

    void showFollowState(String roomId, String applyMicId);

    void showSwitchState(String roomId, String userId, boolean inRoom);

    /**
     * Takes a whole LiveRoomListBean instead of separate ids.
     */
    void joinRoom(LiveRoomListBean liveRoom);

    void showStatusHint(String roomId, String userId);
}

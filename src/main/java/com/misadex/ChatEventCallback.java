package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.chat.entity.Gift;
import com.obdario.live.entity.LiveRedPacket;

/**
 * Callbacks a chat room view receives from its presenter for packets, gifts, room state and
 * messages.
 */
public interface ChatEventCallback extends BasePresenter {
    void showRedPacketDialog(String type, String toUserId, String roomId);

    void showGiftDialog(String userId, String roomId, String forbidConfig);

    void onGiftSendSuccess(String familyId, String sort);

    void onRoomClosed(String type);

    void onFollowChanged(String roomId, String userId);

    void onLiveStatusChanged(String familyId, String type, String userId, String role);

    void onRoomJoinResult(String roomId, String msgId, String userId, String toUserId,
                          String gameType, String type, boolean isShow);

    void showToast(String airdropId);

    void onRedPacketReceived(String comeFrom, LiveRedPacket redPacket);

    void onUserInfoUpdated(String comeFrom, String roomId);

    void onRoomNotice(String roomId, String gameType);

    void onGiftSent(String userId, Gift gift, String fromUid, boolean isSendSelf);

    void onAirDropCall(@NonNull CallAirDropRequest callAirDropRequest);

    void onShowMessage(String roomType);

    void onPrivateChatOpened(String qaid, String aid);
}

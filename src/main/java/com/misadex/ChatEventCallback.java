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
    void showRedPacketDialog(String messageId, String redPacketId, String sender);

    void showGiftDialog(String roomId, String category, String giftId);

    void onGiftSendSuccess(String roomId, String giftId);

    void onRoomClosed(String roomId);

    void onFollowChanged(String roomId, String followStatus);

    void onLiveStatusChanged(String roomId, String category, String broadcast, String state);

    /**
     * Carries the share link data together with whether the accost button is shown.
     */
    void onRoomJoinResult(String roomId, String userId, String shareLinkUrl, String shareTitle,
                          String shareImgUrl, String shareDesc, boolean showAccostBtn);

    void showToast(String toastMessage);

    void onRedPacketReceived(String roomId, LiveRedPacket redPacket);

    void onUserInfoUpdated(String category, String data);

    void onRoomNotice(String roomId, String message);

    void onGiftSent(String category, Gift gift, String fromUid, boolean fromNickname);

    void onAirDropCall(@NonNull CallAirDropRequest callAirDropRequest);

    void onShowMessage(String message);

    void onPrivateChatOpened(String roomId, String status);
}

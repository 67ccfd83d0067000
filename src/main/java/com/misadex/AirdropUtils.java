/*
 * Tracks the airdrop deadline for whichever room the user is in. The live room keeps it in the
 * static LiveRoomAirdrop.endTime, and the chat room keeps it in ChatRoomManager's timestamp.
 * handleAirdropMessage only moves the deadline later. handleAirdropFinish resets it to 0 and posts
 * EVENT_CODE_0079 once a close time reaches it. Messages for any other room are ignored.
 */
package com.misadex;

import com.makx.liv.R;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.control.init.ApplicationBase;

public class AirdropUtils {

    public static boolean isAirdropGift(Gift gift) {
        if (gift == null) return false;
        // Only gift type "3" counts as an airdrop; a null type becomes empty and so never matches.
        return "3".equals(StringUtils2.nullToEmpty(gift.getGift_type()));
    }

    public static void playAirdropSound() {
        // The sound plays only when the after-bean setting is exactly "1".
        if ("1".equals(ApplicationBase.getAfterBean().getAirdrop_play_sound())) {
            AudioPlayer.playRawResource(ApplicationBase.instance, R.raw.gift_receive, false);
        }
    }

    public static void handleAirdropFinish(AirDropCmdData data) {
        // Messages that do not mark the airdrop as finished leave all state unchanged.
        if (!"1".equals(data.getIs_finish())) return;
        if (ChatModuleManager.getInstance().isCurrentRoom(data.getRoomid())) {
            // Clears only when the close time is at or past the stored deadline, e.g. deadline
            // 1300 with close 1300 clears, but close 1200 keeps it.
            if (StringUtils.parseLong(data.getClose_time()) >= LiveRoomAirdrop.endTime) {
                LiveRoomAirdrop.endTime = 0;
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
            }
        } else if (data.getRoomid().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
            if (StringUtils.parseLong(data.getClose_time()) >= ChatRoomManager.getInstance().getTimestamp()) {
                ChatRoomManager.getInstance().setTimestamp(0);
                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
            }
        }
    }

    public static void handleAirdropMessage(ChatMessage airdropMessage) {
        if (!MessageUtils.isAirDropMessage(airdropMessage)) return;
        // The deadline is open time plus expire time, e.g. 1000 + 300 = 1300; a stored 1200
        // becomes 1300, while a stored 1500 is kept.
        long timestamp = StringUtils.parseLong(airdropMessage.getUserExt().getAirDrop().getOpen_time())
                + StringUtils.parseLong(airdropMessage.getUserExt().getAirDrop().getExpire_time());

        if (ChatModuleManager.getInstance().isCurrentRoom(airdropMessage.getRoomID())) {
            if (timestamp > LiveRoomAirdrop.endTime) {
                LiveRoomAirdrop.endTime = timestamp;
            }
        } else if (airdropMessage.getRoomID().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
            if (timestamp > ChatRoomManager.getInstance().getTimestamp()) {
                ChatRoomManager.getInstance().setTimestamp(timestamp);
            }
        }
    }
}

/*
 * Binds red-packet chat messages into their view holder and turns taps on the packet into an
 * action callback. A cache parsed from a string can override each message's packet by packet id,
 * and the override is written back into the message. bindViewHolder picks the bubble, icon and tip
 * from the packet status and from whether the message was sent. onClick reads the message stored
 * as the view tag and reports it with action code 23.
 */
package com.misadex;

import android.view.View;

import com.makx.liv.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.live.entity.LiveRedPacket;

import java.util.HashMap;

/**
 * 红包消息渲染代理
 */
public class ChatRedPacketDelegate extends ChatDelegateBase<RedPacketViewHolder> implements View.OnClickListener {

    /**
     * Maps a packet id to the packet to show; loadCache replaces the whole map rather than merging
     * into it.
     */
    public HashMap<String, LiveRedPacket> redPacketCache = new HashMap<>();

    public ChatRedPacketDelegate(ChatActionListener actionListener) {
        super(actionListener);
    }

    /**
     * An empty argument keeps the current cache; otherwise the map parsed from the string becomes
     * the cache, and bindViewHolder copes with a null map.
     */
    public void loadCache(String packetId) {
        if (!StringUtils2.isEmpty(packetId)) {
            redPacketCache = CommonUtils.parseRedPacketMap(packetId);
        }
    }

    @Override
    public void bindViewHolder(RedPacketViewHolder holder, ChatMessage chatMessage, int position) {
        // A message that is not a red packet, or has no user extension or no packet, leaves the
        // holder untouched.
        if (!MessageUtils.isRedPacketMessage(chatMessage)) {
            return;
        }
        if (chatMessage.getUserExt() == null) {
            return;
        }
        
        LiveRedPacket redPacket = chatMessage.getUserExt().getRedPacket();

        if (redPacket == null) {
            return;
        }

        // A cached entry overrides the message's packet and is stored back into the message, so
        // later reads see the cached status; a key mapped to null skips binding altogether.
        if (redPacketCache != null && redPacketCache.containsKey(redPacket.getPacketsid())) {
            redPacket = redPacketCache.get(redPacket.getPacketsid());
            if (redPacket == null) {
                return;
            }
            chatMessage.getUserExt().setRedPacket(redPacket);
        }
        
        // Sent messages use the right-side bubble drawables and received ones use the left-side
        // drawables.
        boolean forSelf = MessageUtils.isSentMessage(chatMessage);

        holder.redPacketLayout.setVisibility(View.VISIBLE);
        holder.redPacketLayout.setOnClickListener(this);
        // The message is stored as the tag so that onClick can recover it without looking up a
        // position.
        holder.redPacketLayout.setTag(chatMessage);
        holder.contentText.setText(StringUtils.toDisplayText(redPacket.getContent()));
        // Status 0 shows the closed icon with no tip, while 1, 2 and 3 show the open icon, the
        // "_h" bubble and their own tip text; any other status changes neither the tip nor the
        // bubble set earlier.
        switch (redPacket.getStatus()) {
            case 0:
                holder.tipsText.setVisibility(View.GONE);
                holder.redPacketLayout.setBackgroundResource(forSelf ? R.drawable.hb_chat_bubbles_right_n : R.drawable.hb_chat_bubbles_left_n);
                holder.redPacketIcon.setImageResource(R.drawable.chat_hongbao_icon);
                break;
            case 1:
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("已领取");
                holder.redPacketLayout.setBackgroundResource(forSelf ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                holder.redPacketIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
            case 2:
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("已过期");
                holder.redPacketLayout.setBackgroundResource(forSelf ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                holder.redPacketIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
            case 3:
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("已抢光");
                holder.redPacketLayout.setBackgroundResource(forSelf ? R.drawable.hb_chat_bubbles_right_h : R.drawable.hb_chat_bubbles_left_h);
                holder.redPacketIcon.setImageResource(R.drawable.chat_hongbao_open_icon);
                break;
        }
    }

    @Override
    public RedPacketViewHolder createViewHolder(View view, boolean forSend) {
        // The layout is chosen by direction and handed to the holder along with the view.
        int layoutId = forSend ? R.layout.item_chat_room_redpacket_right : R.layout.item_chat_room_redpacket_left;
        return new RedPacketViewHolder(view, forSend, layoutId);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only a click on the packet layout whose tag is a ChatMessage triggers the action; every
        // other click is ignored.
        if (id != R.id.rel_redpacket || !(view.getTag() instanceof ChatMessage)) {
            return;
        }
        ChatMessage tag = (ChatMessage) view.getTag();
        HashMap<String, Object> data = new HashMap<>();
        data.put("chatMessage", tag);
        // The message reaches the listener under the key "chatMessage" with action code 23.
        super.actionListener.onResult(23, data);
    }
}
